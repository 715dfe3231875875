/*
 * Carries fetched interstitial HTML into LXmXMXoXbInterstitialAPIAdapter.createAdView, letting
 * LmMobInterstitialRequestTask post that step through the config handler.
 */
package com.lemon.subutil.adp.a2;

final class InterstitialHtmlContentPoster implements Runnable {
	private LXmXMXoXbInterstitialAPIAdapter adapter;
	private String html;
	
	public InterstitialHtmlContentPoster(LXmXMXoXbInterstitialAPIAdapter adapter, String html) {
		this.adapter = adapter;
		this.html = html;
	}

	@Override
	public final void run() {
		LXmXMXoXbInterstitialAPIAdapter.createAdView(adapter, html);
	}
}
