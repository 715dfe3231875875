/*
 * Last step of the chain started by SmaatoInterstitialHtmlPostTask: it passes the stored HTML to
 * loadHtml on the interstitial adapter given as the constructor's second argument.
 */
package com.lemon.subutil.adp.a2;

/**
 * 回调HTML给webviewclient
 */
final class SmaatoInterstitialHtmlCallbackTask implements Runnable {

	private SXmXaXaXtXoInterstitialAdapter adapter;

	private String html;

	public SmaatoInterstitialHtmlCallbackTask(SXmXaXaXtXoInterstitialAdapter interstitialApiAdapter,
			SXmXaXaXtXoInterstitialAdapter sXmXaXaXtXoAdapter, String html) {
		this.adapter = sXmXaXaXtXoAdapter;
		this.html = html;
	}

	public void run() {
		adapter.loadHtml(html);
	}
}
