/*
 * Requests one full-screen ad. It builds the payload through the adapter, sends it with a fixed
 * sid as form parameters through adapter.requestContent, and parses the JSON reply. On success the
 * parsed data and view size are stored on the adapter, and a RenrenInterstitialDisplayRunnable is
 * posted to the core's Handler. Each failure path reports false to the adapter once and stops; the
 * success path leaves reporting to the posted display step.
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

final class RenrenAdRequestTask implements Runnable {

	private RenrenInterstitialApiAdapter adapter;
	private String slotId;
	private String token;

	public RenrenAdRequestTask(RenrenInterstitialApiAdapter interstitialApiAdapter, String slotId, String token) {
		adapter = interstitialApiAdapter;
		this.slotId = slotId;
		this.token = token;
	}

	public void run() {
		L.i("AdsMOGO SDK", "renren API request Ad");
		String data = adapter.buildRequestData(slotId, token);
		L.d("AdsMOGO SDK", "data:" + data);
		if (data == null) {
			L.e("AdsMOGO SDK", "renren API params data is null");
			adapter.sendInterstitialRequestResult(false);
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("data", data));
		params.add(new BasicNameValuePair("sid", "100001"));
		String content = adapter.requestContent("http://mob.jebe.renren.com/prime/getFull",
				params);
		L.d("AdsMOGO SDK", "content:" + content);
		if (content == null) {
			adapter.sendInterstitialRequestResult(false);
			return;
		}
		// parseAdJson reports a reply without a usable ad itself, so this only stops.
		if (!parseAdJson(content)) {
			return;
		}
		// Display goes through the core's Handler; without one the already-parsed ad is dropped
		// and the request counts as failed.
		Handler handler = adapter.core.getHandler();
		if (handler != null) {
			// adapter.adData is read now, so the runnable gets the value that parseAdJson just
			// stored.
			handler.post(new RenrenInterstitialDisplayRunnable(adapter, adapter.adData));
		} else {
			adapter.sendInterstitialRequestResult(false);
		}

	}

	/**
	 * Returns true only when the reply's result field equals 1, after copying data, view_width and
	 * view_height onto the adapter. Any other result, a missing field (getString and getInt throw
	 * JSONException) or malformed JSON reports false to the adapter and returns false.
	 */
	private boolean parseAdJson(String content) {
		if (content == null) {
			L.e("AdsMOGO SDK", "renren API parseAdJson json is null");
			return false;
		}
		JSONObject json;
		try {
			json = new JSONObject(content);
			int statuscode = json.getInt("result");
			boolean valid = statuscode == 1;

			if (valid) {
				adapter.adData = json.getString("data");
				adapter.viewWidth = json.getInt("view_width");
				adapter.viewHeight = json.getInt("view_height");
			} else {// 0则为没有广告
				L.i("AdsMOGO SDK", "renren API ad is 0");
				adapter.sendInterstitialRequestResult(false);
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			adapter.sendInterstitialRequestResult(false);
			return false;
		}
		return true;
	}
}
