/*
 * Background request for a Renren API banner that builds the payload through the adapter and posts
 * it, with the sid, as form fields to the banner endpoint. It parses the JSON reply and, on
 * success, posts a RenrenApiDisplayRunnable with the returned HTML to the layout's handler. Each
 * failure on the way reports a failed result to the adapter.
 */
package com.lemon.subutil.adp.a2;

import android.os.Handler;

import com.lemon.subutil.util.L;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class RenrenApiRequestRunnable implements Runnable {

	private RenrenApiAdapter adapter;
	private String appId;
	private String slotId;

	public RenrenApiRequestRunnable(RenrenApiAdapter renrenApiAdapter,
			String appId2, String slotId2) {
		adapter = renrenApiAdapter;
		appId = appId2;
		slotId = slotId2;
	}

	@Override
	public void run() {
		L.i("AdsMOGO SDK", "renren API request Ad");
		String params = adapter.buildParams(appId, slotId);
		L.d("AdsMOGO SDK", "data:" + params);
		// A null payload fails at once, without any network call.
		if (params == null) {
			L.e("AdsMOGO SDK", "renren API params data is null");
			adapter.sendResult(false, adapter.webView);
		} else {
			String url = "http://mob.jebe.renren.com/prime/getBanner";
			List<NameValuePair> params2 = new ArrayList<NameValuePair>();
			params2.add(new BasicNameValuePair("data", params));
			params2.add(new BasicNameValuePair("sid", "YOUR_SID"));
			String content = adapter.httpPost(url, params2);
			L.d("AdsMOGO SDK", "content:" + content);
			// A null response fails with null as the view rather than the adapter's WebView.
			if (content == null) {
				adapter.sendResult(false, null);
			} else {
				// When parsing fails, parseAdJson has already reported the failure, so nothing
				// more is sent here.
				if (parseAdJson(content)) {
					Handler handler = adapter.adLayout.getHandler();
					// The handler runs the display on the layout's thread; without one the ad
					// can't be shown and the request fails.
					if (handler != null) {
						handler.post(new RenrenApiDisplayRunnable(adapter, adapter.adHtml));
					} else {
						adapter.sendResult(false, adapter.webView);
					}
				}
			}
		}

	}

	/**
	 * Returns true, storing the data field as adapter.adHtml, only when the reply's result field
	 * is 1. A result of 0, for example, logs, reports failure and returns false, as does
	 * unparseable JSON or a missing field. A null json returns false without reporting a result.
	 */
	private boolean parseAdJson(String json) {
		boolean flag = false;
		if (json == null) {
			L.e("AdsMOGO SDK", "renren API parseAdJson json is null");
		} else {
			flag = true;
			try {
				JSONObject o = new JSONObject(json);
				int result = o.getInt("result");
				if (result == 1) {
					adapter.adHtml = o.getString("data");
				} else {
					L.i("AdsMOGO SDK", "renren API ad is 0");
					adapter.sendResult(false, adapter.webView);
					flag = false;
				}
			} catch (JSONException e) {
				flag = false;
				e.printStackTrace();
				adapter.sendResult(false, adapter.webView);
			}
		}
		return flag;
	}
}
