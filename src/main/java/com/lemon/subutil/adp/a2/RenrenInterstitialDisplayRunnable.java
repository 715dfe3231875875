/*
 * UI-thread runnable that creates the WebView for a Renren interstitial, enables JavaScript and
 * sets its background and scrollbars. It attaches a RenrenWebViewClient bound to the adapter, and
 * content loading is left to the adapter's loadAdContent.
 */
package com.lemon.subutil.adp.a2;

import android.view.View;
import android.webkit.WebView;

import com.lemon.subutil.util.L;

final class RenrenInterstitialDisplayRunnable implements Runnable {

	private RenrenInterstitialApiAdapter adapter;

	public RenrenInterstitialDisplayRunnable(RenrenInterstitialApiAdapter adapter2, String html) {
		adapter = adapter2;
	}

	@Override
	public final void run() {
		if (adapter.context != null) {
			L.i("AdsMOGO SDK", "Renren API display Ad");
			adapter.webView = new WebView(adapter.context);
			adapter.webView.setBackgroundColor(2);
			adapter.webView.getSettings().setJavaScriptEnabled(true);
			adapter.webView.setHorizontalScrollBarEnabled(false);
			adapter.webView.setVerticalScrollBarEnabled(false);
			adapter.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			adapter.webView.setWebViewClient(new RenrenWebViewClient(adapter));
			// Called after the client is set, so page events from this load reach
			// RenrenWebViewClient.
			adapter.loadAdContent();
		}
	}
}
