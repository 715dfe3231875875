/*
 * Interstitial adapter that reads siteid and signkey from the ration key, starts the full-screen
 * timer and starts AppcoachRequestTask on a new thread with the WebView user agent. Load results
 * go to sendInterstitialRequestResult; setPageFinished reports success only while the ad is not
 * already marked ready. showInterstitialAd shows webView in a full-screen dialog. If the dialog
 * was shown and a track URL exists, it requests that URL on a background thread. clearCache
 * dismisses the dialog and drops the view.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Appcoach;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;

import org.json.JSONObject;

/**
 * AppcoachS插屏api：key为json {siteid, signkey}；图片页面加载完成即成功，展示在全屏对话框中
 */
public class AppcoachSInterstitalAdapter extends SubutilAdapter {
	Activity activity;
	SubutilConfigCenter configCenter;
	SubutilConfigInterface configInterface;
	Context context;
	boolean horizontal;
	Appcoach appcoach;
	WebView webView;
	private Dialog dialog;

	public AppcoachSInterstitalAdapter(SubutilConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null || configInterface.getActivityReference() == null) {
			return;
		}
		activity = configInterface.getActivityReference().get();
		configCenter = configInterface.getSubutilConfigCenter();
		if (activity == null || configCenter == null) {
			return;
		}
		context = activity;
		// The timer starts before the key is parsed; a bad key then reports failure at once, and
		// that report cancels the timer.
		startFullTimer();
		try {
			// The key must be JSON with both fields; a missing field throws into the catch.
			JSONObject key = new JSONObject(getRation().key);
			String userAgent = new WebView(activity).getSettings().getUserAgentString();
			new Thread(new AppcoachRequestTask(this, userAgent, key.getString("siteid"), key.getString("signkey"))).start();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "Appcoach key err:" + e);
			sendInterstitialRequestResult(false);
		}
	}

	static void notifyAdResult(AppcoachSInterstitalAdapter adapter, boolean isSuccess) {
		adapter.sendInterstitialRequestResult(isSuccess);
	}

	final void notifyLoadResult(boolean isSuccess) {
		sendInterstitialRequestResult(isSuccess);
	}

	final void setPageFinished(boolean finished) {
		// The ready flag stops a repeated page-finished signal from reporting success a second
		// time for the same load.
		if (finished && !isRequestSucceed()) {
			notifyLoadResult(true);
		}
	}

	@Override
	public void showInterstitialAd() {
		// The superclass clears the ready flag and the stale timer before the dialog opens.
		super.showInterstitialAd();
		// A null webView makes showInterstitialDialog report a close and return null, so no
		// tracking request is sent.
		dialog = showInterstitialDialog(activity, webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		final String trackUrl = appcoach == null ? null : appcoach.getTrackUrl();
		if (dialog != null && !TextUtils.isEmpty(trackUrl)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs on its own thread so the network call stays off the UI thread; the
					// status code is ignored.
					new SubutilNetWorkHelper().requestUrlByGet(trackUrl);
				}
			}).start();
		}
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "Appcoach time out");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
	}

	@Override
	public void clearCache() {
		// Dismissing a showing dialog fires its dismiss listener, which reports a close.
		dismissDialog(dialog);
		dialog = null;
		webView = null;
		super.clearCache();
	}

	@Override
	public Ration click() {
		return null;
	}
}
