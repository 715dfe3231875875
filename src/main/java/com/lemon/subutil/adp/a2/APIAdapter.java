/*
 * Serves a banner ad through a request task, a JSON reply parsed into an AxPxIxAxD and an HTML
 * banner shown in a WebView. handle checks the activity, scheduler and config, starts the request
 * timer and queues an ApiRequestTask with this adapter; the package-level static helpers
 * parseAdJson, createBannerWebView, notifyAdResult and openLink act on an adapter's fields from
 * outside it. Every result goes through sendAdResult, which reports to the core listener at most
 * once. Clicks are counted on every report, but the click event is sent only once per adapter.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.ads.SubutilWebView;
import com.lemon.subutil.controller.SubutilCore;
import com.lemon.subutil.controller.ClickRegistry;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.AxPxIxAxD;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilScreenCalc;
import com.lemon.subutil.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class APIAdapter extends SubutilAdapter {

	/**
	 * One worker thread shared by every APIAdapter, so click event reports run one after another.
	 */
	final static public ScheduledExecutorService scheduler = Executors
			.newScheduledThreadPool(1);
	String sessionId;
	SubutilConfigInterface configInterface;	
	SubutilConfigCenter configCenter;
	AxPxIxAxD adInfo;
	WebView webView;
	Activity activity;
	String version = "1.0.1";
	/**
	 * Set on the first reportClick so the click event is sent once per adapter.
	 */
	private boolean clickReported = false;
	private double density; 
	static String adUrlTemplate = "https://api.adsmogo.net/ad.mh?appid=%s&width=%s&height=%s&imei=%s&mac=%s&v=%s&imsi=%s&net=%s&mno=%s&manu=%s&device=%s&os=%s&screen_w=%s&screen_h=%s&la=%s&ua=%s&cell=%s&lac=%s&sd=%s&desity=%s&pkg=%s&pn=%s&androidid=%s";
	private double bannerHeightPx;
	private double bannerWidthPx;
	static String eventUrlTemplate = "http://api.adsmogo.net/Event.mh?type=%s&appid=%s&sessionid=%s";
	static String userAgent = "";
	private static WebView userAgentWebView;

	public APIAdapter(SubutilConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		configInterface = (SubutilConfigInterface) adsMogoConfigInterfaceReference
				.get();
		// Any missing dependency ends handle without a report and before the timer is started.
		if (configInterface == null) {
			return;
		}
		WeakReference<Activity> activityReference = configInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		activity = (Activity) activityReference.get();
		if (activity == null) {
			return;
		}

		TaskScheduler taskScheduler = configInterface.getScheduler();
		if(taskScheduler == null){
			return;
		}
		
		configCenter = configInterface.getSubutilConfigCenter();
		if (configCenter == null) {
			return;
		}
		
		// Only ad type 2 is served; anything else is reported as a failure at once.
		if (configCenter.getAdType() != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
			sendAdResult(false,null);
			return;
		}
		
		startTimer(TIMEOUT_TIME + 8000);	
		// Width and height are a 320 by 50 banner converted with the screen density; they go out
		// with a success result.
		density = SubutilScreenCalc
		.getDensity(activity);	
		bannerHeightPx = SubutilScreenCalc
		.convertToScreenPixels(
				50, density);
		bannerWidthPx = SubutilScreenCalc
				.convertToScreenPixels(
						320, density);
		
		configCenter.adsMogoConfigDataList
				.getCurConfigData().getExtra();
		
		// A throwaway WebView supplies the device's default user agent string; the reference is
		// dropped right after.
		userAgentWebView = new WebView(activity);
		userAgent = activity == null ? "" : userAgentWebView.getSettings().getUserAgentString();
		userAgentWebView = null;
		
		// The request runs as an ApiRequestTask with no delay; a true return from scheduleTask is
		// reported as a failed request.
		if (taskScheduler.scheduleTask(new ApiRequestTask(
				this, this, getRation()), 0, TimeUnit.SECONDS)) {
			sendAdResult(false,null);
			return;
		}
	}

	private void sendAdResult(boolean isSuccess, ViewGroup adview) {
		shoutdownTimer();
		// Nothing is reported if the activity is gone or finishing or a result was already sent;
		// the timer is stopped either way.
		if (activity == null || activity.isFinishing()
				|| adsMogoCoreListener == null) {
			return;
		}
		if (!isSuccess) {
			adsMogoCoreListener.requestAdFail(adview);
		} else {
			adsMogoCoreListener.requestAdSuccess(adview,
					66, (int)bannerWidthPx, (int)bannerHeightPx);
		}
		// Clearing the listener makes the report one-shot; finish does the same, so later results
		// are dropped.
		adsMogoCoreListener = null;
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "API Finished");
		adsMogoCoreListener = null;
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "API time out");
		sendAdResult(false, webView);
	}

	@Override
	public void clearCache() {
		if(webView!=null){
			webView.clearView();
			webView = null;
		}
	}
	
	@Override
	public void onPageComplete() {
		reportClick();
	}
	
	// Json Parser Utility Methods
	private static String getJsonString(JSONObject json, String name) {
		String result = "";
		try {
			// Absent or unreadable values give an empty string instead of an exception, so one
			// missing field never fails the parse.
			if (json.has(name)) result = json.getString(name);
		} catch (JSONException e) { e.printStackTrace(); }
		return result;
	}
	
	static int getJsonInt(JSONObject json, String name) {
		int result = 0;
		try {
			if (json.has(name)) result = json.getInt(name);
		} catch (JSONException e) { e.printStackTrace(); }
		return result;
	}
	
	// Opens the link in the SDK web view; falls back to the system browser
	static void openLink(APIAdapter adapter, Context context, String link) {
		// The adapter is stored in ClickRegistry under its toString key, and that key travels to
		// SubutilWebView in the bundle beside the link.
		ClickRegistry.getInstance();
		String key = adapter.toString();
		try {
			ClickRegistry.getAdapters().put(key, adapter);
			Intent intent = new Intent(context, SubutilWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString("link", link);
			bundle.putString("sendClickSingleton", key);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} catch (Exception e) {
			// If the in-SDK page cannot be started, the registry entry is removed, the link opens
			// through a generic VIEW intent and the click is reported here.
			ClickRegistry.getAdapters().remove(key);
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(link));
			context.startActivity(intent);
			adapter.reportClick();
		}
	}
	
	static void parseAdJson(APIAdapter adapter, String json) {
		if (TextUtils.isEmpty(json)) {
			L.w("AdsMOGO SDK", "API request Fail at json is null");
			adapter.sendAdResult(false, null);
			return;
		}
		try {
			// Only invalid JSON fails here; missing fields become empty strings or 0, and a
			// successful parse reports nothing, leaving the result to the caller.
			JSONObject object = new JSONObject(json);
			adapter.adInfo = new AxPxIxAxD();
			adapter.adInfo.setId(getJsonString(object, "sid"));
			adapter.adInfo.setText(getJsonString(object, "ad_text"));
			adapter.adInfo.setImg(getJsonString(object, "ad_img"));
			adapter.adInfo.setLink_Url(getJsonString(object, "link_url"));
			adapter.adInfo.setApk(getJsonString(object, "apk"));
			adapter.adInfo.setType(getJsonInt(object, "ad_type"));
			adapter.adInfo.setLink_Type(getJsonInt(object, "link_type"));
		} catch (JSONException e) {
			L.w("AdsMOGO SDK", "API analysis json Fail :" + e);
			adapter.sendAdResult(false, null);
		}
	}
	
	static void notifyAdResult(APIAdapter adapter, boolean isSuccess, ViewGroup adview) {
		adapter.sendAdResult(isSuccess, adview);
	}
	
	static void createBannerWebView(APIAdapter adapter, String html) {
		if (adapter.activity == null) {
			return;
		}
		L.d("AdsMOGO SDK", "Serving API type: banner");
		adapter.webView = new WebView(adapter.activity);
		adapter.webView.getSettings().setJavaScriptEnabled(true);
		adapter.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		adapter.webView.setHorizontalScrollBarEnabled(false);
		adapter.webView.setVerticalScrollBarEnabled(false);
		adapter.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		adapter.webView.setScrollBarStyle(33554432);
		adapter.webView.setWebViewClient(new ApiWebViewClient(adapter));
	}
	
	public final void reportClick() {
		// The core counts every call, but the event below is sent only on the first one.
		SubutilCore core = (SubutilCore)adsMogoCoreReference.get();
		if(core!=null) core.countClick(this.getRation());
		if (clickReported) {
			return;
		} else {
			clickReported = true;
		}
		// Event type "2" goes out on the shared scheduler with the session and ad id; adInfo must
		// already be set by parseAdJson.
		scheduler.schedule(new EventReportTask(this, "2",
				sessionId, adInfo.id), 0, TimeUnit.MILLISECONDS);
	}
	
}
