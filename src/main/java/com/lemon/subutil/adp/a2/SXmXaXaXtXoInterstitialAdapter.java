/*
 * Smaato interstitial counterpart of the banner adapter. handle starts the full-screen timer,
 * records screen density and the user agent, and schedules SmaatoInterstitialRequestTask. loadHtml
 * builds the signalling WebView with SmaatoInterstitialWebViewClient, onImageLoaded reports
 * success, and showInterstitialAd puts the WebView in a dialog sized by adWidth and adHeight.
 * clearCache dismisses that dialog and drops both references.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilScreenCalc;

import java.util.concurrent.TimeUnit;

/**
 * Smaato插屏：请求全屏图片广告，图片加载完成即成功，展示在全屏对话框中
 */
public class SXmXaXaXtXoInterstitialAdapter extends SubutilAdapter {
	static String URL_FORMAT = "http://soma.smaato.net/oapi/reqAd.jsp?adspace=%s&pub=%s&device=%s&format=img&dimension=%s&response=HTML&ownid=%s";
	Activity activity;
	String userAgent = "";
	SubutilConfigInterface core;
	double density;
	int adWidth;
	int adHeight;
	/**
	 * Set by the first onImageLoaded call, so repeated load signals report success only once.
	 */
	boolean adLoaded;
	private WebView webView;
	private Dialog dialog;

	public SXmXaXaXtXoInterstitialAdapter(SubutilConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		core = adsMogoConfigInterfaceReference.get();
		activity = getActivity(core);
		if (activity == null || core.getScheduler() == null) {
			return;
		}
		startFullTimer();
		density = SubutilScreenCalc.getDensity(activity);
		userAgent = SXmXaXaXtXoAdapter.getUserAgent(activity);
		core.getScheduler().scheduleTask(new SmaatoInterstitialRequestTask(this, this, getRation()), 0, TimeUnit.SECONDS);
	}

	final void loadHtml(String html) {
		if (activity == null) {
			return;
		}
		webView = SXmXaXaXtXoAdapter.createWebView(activity, html, new SmaatoInterstitialWebViewClient(this));
	}

	final void onImageLoaded() {
		if (!adLoaded) {
			adLoaded = true;
			sendInterstitialRequestResult(true);
		}
	}

	@Override
	public void showInterstitialAd() {
		super.showInterstitialAd();
		// The dialog is kept so that clearCache can dismiss it later.
		dialog = showInterstitialDialog(activity, webView, adWidth, adHeight);
	}

	@Override
	public void onPageComplete() {
		sendInterstitialClickCount();
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "Smaato interstitial time out");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
	}

	@Override
	public void clearCache() {
		// The dialog is dismissed before its reference is cleared; otherwise this adapter could no
		// longer close it.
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
