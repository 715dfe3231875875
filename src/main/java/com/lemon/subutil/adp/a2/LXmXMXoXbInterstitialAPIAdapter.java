/*
 * Interstitial form of the banner adapter above. handle starts the full-screen timer and schedules
 * the request task. The static parseAd and createAdView store the ad and the WebView on the
 * adapter, reusing the banner's parser and createWebView. showInterstitialAd later places that
 * WebView in a full-screen dialog. clearCache dismisses the dialog and drops both references
 * before the base class clears its own state.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;

import java.util.concurrent.TimeUnit;

/**
 * LmMob插屏api：请求json广告，页面加载完成即成功，展示在全屏对话框中
 */
public class LXmXMXoXbInterstitialAPIAdapter extends SubutilAdapter {
	static String requestUrl = LXmXMXoXbAPIAdapter.requestUrl;
	SubutilConfigInterface configInterface;
	SubutilConfigCenter configCenter;
	LXmXMXoXbAPIAdapter.LmMobAd ad;
	int adType;
	int adWidth = 320;
	int adHeight = 480;
	private Activity activity;
	private WebView webView;
	private Dialog dialog;

	public LXmXMXoXbInterstitialAPIAdapter(SubutilConfigInterface configInterface, Ration ration) {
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
		if (activity == null || configCenter == null || configInterface.getScheduler() == null) {
			return;
		}
		// Unlike the banner adapter, no ad type is rejected here.
		adType = configCenter.getAdType();
		startFullTimer();
		configInterface.getScheduler().scheduleTask(new LmMobInterstitialRequestTask(this, this, getRation()), 0, TimeUnit.SECONDS);
	}

	static String clientType() {
		return LXmXMXoXbAPIAdapter.clientType();
	}

	static void parseAd(LXmXMXoXbInterstitialAPIAdapter adapter, String json) {
		adapter.ad = LXmXMXoXbAPIAdapter.LmMobAd.parse(json);
		// A parse failure reports the interstitial request as failed; success leaves adapter.ad
		// set and reports nothing.
		if (adapter.ad == null) {
			adapter.sendInterstitialRequestResult(false);
		}
	}

	static void createAdView(LXmXMXoXbInterstitialAPIAdapter adapter, String html) {
		adapter.webView = LXmXMXoXbAPIAdapter.createWebView(adapter.activity, html);
		adapter.webView.setWebViewClient(new InterstitialClickWebViewClient(adapter));
	}

	final void sendClickCount() {
		sendInterstitialClickCount();
	}

	@Override
	public void showInterstitialAd() {
		super.showInterstitialAd();
		// The dialog fills the parent in both directions and is kept so clearCache can dismiss it.
		dialog = showInterstitialDialog(activity, webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void onPageComplete() {
		sendInterstitialClickCount();
	}

	@Override
	public void requestTimeOut() {
		L.e("Mediation SDK", "LmMob interstitial time out");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
	}

	@Override
	public void clearCache() {
		// Dismiss comes before the fields are nulled, and the base class clears its state last.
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
