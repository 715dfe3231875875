/*
 * Carries fetched HTML into LeadboltAdapter.createAdView so that step can run as a posted
 * Runnable.
 */
package com.lemon.subutil.adp.a2;

final class LeadboltHtmlPoster implements Runnable {
	private LeadboltAdapter adapter;
	private String html;
	
	public LeadboltHtmlPoster(LeadboltAdapter adapter, String html) {
		this.adapter = adapter;
		this.html = html;
	}
	
	@Override
	public final void run() {
		LeadboltAdapter.createAdView(adapter, html);
	}
}
