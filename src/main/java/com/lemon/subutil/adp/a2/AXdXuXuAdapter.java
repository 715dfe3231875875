/*
 * Banner adapter that posts app keys and device ids to the network's HTTP API and shows the
 * returned html in a WebView. handle() gathers the config, Activity and ids, starts the timer and
 * starts KeyParseTask on a new thread. requestAdFromXuXu makes the blocking request, keeps the
 * ad's ids in ad, and posts the html to the config handler, so handleEvent builds the WebView on
 * that handler's thread. FormatReportParams builds the parameters for event reports. Every result
 * passes through sendBannerResult and is reported at most once.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * AdUU横幅api：key为json {appid, appsecret}；返回 {result:"0", ad:{reqid, adid, clicktype, clickcontent, html}}，
 * 页面加载完成即成功并上报事件1，点击上报事件2
 */
public class AXdXuXuAdapter extends SubutilAdapter {
	static String requestUrl = "http://api.aduu.cn/ad/get";
	String reportUrl = "http://api.aduu.cn/ad/report";
	/**
	 * Must hold {appid, appsecret} before requestAdFromXuXu runs, which reads indexes 0 and 1
	 * without checks.
	 */
	String[] appKeys;
	/**
	 * Index 0 is the device id and index 1 the IMEI.
	 */
	String[] uuids;
	XuXuAd ad;
	SubutilConfigInterface config;
	SubutilConfigCenter deviceInfo;
	Context context;
	private WebView webView;

	/**
	 * Ids from the response that later event reports need.
	 */
	static final class XuXuAd {
		private String reqid;
		private String adid;
		private String clicktype;
		private String clickcontent;

		final String getReqid() {
			return reqid;
		}

		final String getAdid() {
			return adid;
		}

		final String getClicktype() {
			return clicktype;
		}

		final String getClickcontent() {
			return clickcontent;
		}
	}

	public AXdXuXuAdapter(SubutilConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		// A missing config, Activity or config center returns quietly, before the timer starts, so
		// no result is ever reported.
		config = adsMogoConfigInterfaceReference.get();
		if (config == null || config.getActivityReference() == null) {
			return;
		}
		Activity activity = config.getActivityReference().get();
		deviceInfo = config.getSubutilConfigCenter();
		if (activity == null || deviceInfo == null) {
			return;
		}
		context = activity;
		if (deviceInfo.getAdType() != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
			sendAdResult(false, null);
			return;
		}
		uuids = new String[] { GetUserInfo.getDeviceID(activity), GetUserInfo.getImei(activity) };
		startTimer();
		new Thread(new KeyParseTask(this)).start();
	}

	/**
	 * Blocking network call, so it must run off the UI thread. Any exception, including a
	 * malformed response, reports failure.
	 */
	final void requestAdFromXuXu() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("appid", appKeys[0]));
		params.add(new BasicNameValuePair("appsecret", appKeys[1]));
		params.add(new BasicNameValuePair("uuid", uuids[0]));
		params.add(new BasicNameValuePair("imei", uuids[1]));
		params.add(new BasicNameValuePair("os", "android"));
		try {
			JSONObject json = new JSONObject(RenrenApiAdapter.httpPost(requestUrl, params));
			// Read before result is checked, so a failure response without an "ad" object throws
			// and reports failure through the catch.
			JSONObject adJson = json.getJSONObject("ad");
			if (!"0".equals(json.getString("result"))) {
				sendAdResult(false, null);
				return;
			}
			// optString gives "" for a missing field instead of throwing; only html is required,
			// through getString.
			XuXuAd xuXuAd = new XuXuAd();
			xuXuAd.reqid = adJson.optString("reqid");
			xuXuAd.adid = adJson.optString("adid");
			xuXuAd.clicktype = adJson.optString("clicktype");
			xuXuAd.clickcontent = adJson.optString("clickcontent");
			ad = xuXuAd;
			Handler handler = config.getHandler();
			// With no handler the ad is stored but nothing is shown or reported, and the request
			// timer later reports failure.
			if (handler != null) {
				handler.post(new XuXuCallbackTask(this, adJson.getString("html")));
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "aXdXuXu request err:" + e);
			sendAdResult(false, null);
		}
	}

	/**
	 * 在主线程中展示返回的html
	 */
	final void handleEvent(String html) {
		webView = newAdWebView(context, new ActionWebViewClient(this), html);
	}

	/**
	 * Each missing part (keys, ad or ids) becomes "", so a report can be built even after a failed
	 * request; evt becomes evttype.
	 */
	final ArrayList FormatReportParams(String evt) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("appid", appKeys == null ? "" : appKeys[0]));
		params.add(new BasicNameValuePair("reqid", ad == null ? "" : ad.reqid));
		params.add(new BasicNameValuePair("adid", ad == null ? "" : ad.adid));
		params.add(new BasicNameValuePair("uuid", uuids == null ? "" : uuids[0]));
		params.add(new BasicNameValuePair("evttype", evt));
		return params;
	}

	final void finishAction() {
		sendBannerClickCount();
	}

	final void notifyAdResult(boolean isSuccess, WebView view) {
		sendBannerResult(isSuccess, view);
	}

	final void sendAdResult(boolean isSuccess, ViewGroup view) {
		sendBannerResult(isSuccess, view);
	}

	@Override
	public void onPageComplete() {
		sendBannerClickCount();
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "aXdXuXu time out");
		// webView is still null if the html was never shown.
		sendAdResult(false, webView);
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
