/*
 * Banner adapter. handle() requires an Activity and ad type 2, starts the request timer, records
 * the WebView user agent and starts AdfonicRequestTask on a new thread. loadAdHtml builds the ad
 * WebView with AdfonicWebViewClient. Results go through the Activity-checked sendBannerResult, so
 * nothing is reported once the Activity is finishing.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;

/**
 * Adfonic横幅：请求html后在WebView中展示，页面加载完成即成功
 */
public class AXdXfXoXnXiXcAdapter extends SubutilAdapter {
	Activity activity;
	String userAgent = "";
	SubutilConfigInterface listener;
	private WebView webView;

	public AXdXfXoXnXiXcAdapter(SubutilConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		// The weak reference may be cleared; getActivity then returns null and handle stops
		// without starting the timer or reporting.
		listener = adsMogoConfigInterfaceReference.get();
		activity = getActivity(listener);
		if (activity == null) {
			return;
		}
		if (listener.getSubutilConfigCenter().getAdType() != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
			sendAdResult(false, null);
			return;
		}
		startTimer();
		// A throwaway WebView is created on the calling thread just to read the user agent, before
		// the request thread starts.
		userAgent = new WebView(activity).getSettings().getUserAgentString();
		new Thread(new AdfonicRequestTask(this)).start();
	}

	final void loadAdHtml(String html) {
		if (activity == null) {
			return;
		}
		webView = newAdWebView(activity, new AdfonicWebViewClient(this), html);
	}

	final void sendAdResult(boolean isSuccess, ViewGroup view) {
		sendBannerResult(activity, isSuccess, view);
	}

	final void reportClick() {
		sendBannerClickCount();
	}

	@Override
	public void onPageComplete() {
		reportClick();
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "adfonic time out");
		// webView is still null here if the page was never built.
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
