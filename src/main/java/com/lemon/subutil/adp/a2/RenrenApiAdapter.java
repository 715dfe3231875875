/*
 * Banner adapter that reads appid and slotid from the ration key as JSON, sizes a 320 by 50 slot
 * for the screen density, and runs the request runnable on a new thread. The static requestJson
 * builds the device-info body, httpPost sends a form and returns the body only for status 200, and
 * buildParams feeds requestJson with this adapter's context. sendResult stops the timer, makes a
 * successful view visible if a listener is still attached, then reports the banner result.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilScreenCalc;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 人人横幅api：key为json {appid, slotid}，返回html在WebView中展示，页面加载完成即成功
 */
public class RenrenApiAdapter extends SubutilAdapter {
	String adHtml;
	SubutilConfigInterface adLayout;
	Context context;
	WebView webView;
	double width;
	double height;

	public RenrenApiAdapter(SubutilConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		adLayout = adsMogoConfigInterfaceReference.get();
		Activity activity = getActivity(adLayout);
		if (activity == null) {
			return;
		}
		context = activity;
		if (adLayout.getSubutilConfigCenter().getAdType() != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
			sendResult(false, null);
			return;
		}
		// The slot size is computed from the density once per request, before the timer starts.
		double density = SubutilScreenCalc.getDensity(activity);
		width = SubutilScreenCalc.convertToScreenPixels(320, density);
		height = SubutilScreenCalc.convertToScreenPixels(50, density);
		// The timer starts before the key is parsed; a malformed key fails at once, and sendResult
		// stops the timer.
		startTimer();
		try {
			// The key must be JSON holding appid and slotid; a missing field throws and fails the
			// request.
			JSONObject key = new JSONObject(getRation().key);
			new Thread(new RenrenApiRequestRunnable(this, key.getString("appid"), key.getString("slotid"))).start();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "renren API key err:" + e);
			sendResult(false, null);
		}
	}

	/**
	 * 请求数据：应用、广告位和设备信息的json
	 */
	final String buildParams(String appId, String slotId) {
		return requestJson(context, "app_id", appId, "slot_id", slotId);
	}

	/**
	 * 两项请求数据加上设备信息的json，失败时null
	 */
	static String requestJson(Context context, String key1, String value1, String key2, String value2) {
		// imei and os are added after the two given pairs; any exception returns null instead of a
		// body.
		try {
			JSONObject data = new JSONObject();
			data.put(key1, value1);
			data.put(key2, value2);
			data.put("imei", GetUserInfo.getImei(context));
			data.put("os", "android");
			return data.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 表单POST，返回200时的内容，否则null
	 */
	static String httpPost(String url, List<NameValuePair> params) {
		try {
			BasicHttpParams httpParams = new BasicHttpParams();
			// Both the connection and the read time out after TIMEOUT_TIME milliseconds.
			HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_TIME);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_TIME);
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = new DefaultHttpClient(httpParams).execute(post);
			// Only status 200 returns a body; any other code is logged and gives null, and so does
			// any exception.
			if (response.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
			L.e("AdsMOGO SDK", "renren API StatusCode:" + response.getStatusLine().getStatusCode());
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "renren API post err:" + e);
		}
		return null;
	}

	final void sendResult(boolean isSuccess, ViewGroup view) {
		// The timer is stopped before anything is reported, for failures too.
		shoutdownTimer();
		// The view is shown only on success, with a view, while a listener is attached; finish
		// clears that listener.
		if (isSuccess && view != null && adsMogoCoreListener != null) {
			view.setVisibility(ViewGroup.VISIBLE);
		}
		sendBannerResult(isSuccess, view);
	}

	final void sendClickCount() {
		sendBannerClickCount();
	}

	@Override
	public void onPageComplete() {
		sendBannerClickCount();
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "renren API time out");
		// webView may still be null if no page was created.
		sendResult(false, webView);
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
	}

	@Override
	public Ration click() {
		return null;
	}
}
