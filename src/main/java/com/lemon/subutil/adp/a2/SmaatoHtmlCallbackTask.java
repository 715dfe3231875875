/*
 * Last step of the chain started by SmaatoHtmlPostTask: it hands the stored HTML to loadHtml on
 * the adapter passed as the constructor's second argument.
 */
package com.lemon.subutil.adp.a2;

/**
 * 回调HTML给webviewclient
 */
final class SmaatoHtmlCallbackTask implements Runnable {

	private SXmXaXaXtXoAdapter adapter;

	private String html;

	public SmaatoHtmlCallbackTask(SXmXaXaXtXoAdapter interstitialApiAdapter,
			SXmXaXaXtXoAdapter sXmXaXaXtXoAdapter, String html) {
		this.adapter = sXmXaXaXtXoAdapter;
		this.html = html;
	}

	public void run() {
		adapter.loadHtml(html);
	}
}
