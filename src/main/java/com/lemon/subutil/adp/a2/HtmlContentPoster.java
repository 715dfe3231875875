/*
 * Carries fetched banner HTML into LXmXMXoXbAPIAdapter.createAdView so LmMobRequestTask can post
 * that step to a handler.
 */
package com.lemon.subutil.adp.a2;

final class HtmlContentPoster implements Runnable {
	private LXmXMXoXbAPIAdapter adapter;
	private String html;
	
	public HtmlContentPoster(LXmXMXoXbAPIAdapter adapter, String html) {
		this.adapter = adapter;
		this.html = html;
	}

	@Override
	public final void run() {
		LXmXMXoXbAPIAdapter.createAdView(adapter, html);
	}
}
