/*
 * Scheduled by SmaatoAdRequestTask, it posts a SmaatoHtmlCallbackTask to the core Handler of
 * adapter, so loadHtml runs through that Handler on sourceAdapter. With no Handler, nothing is
 * posted and no result is reported.
 */
package com.lemon.subutil.adp.a2;

import android.os.Handler;

/*
 * post HTMl到主线程
 */
final class SmaatoHtmlPostTask implements Runnable {

	private SXmXaXaXtXoAdapter adapter;
	private String html;
	private SXmXaXaXtXoAdapter sourceAdapter;

	public SmaatoHtmlPostTask(SXmXaXaXtXoAdapter interstitialApiAdapter,
			SXmXaXaXtXoAdapter sXmXaXaXtXoAdapter, String html) {
		this.adapter = interstitialApiAdapter;
		this.sourceAdapter = sXmXaXaXtXoAdapter;
		this.html = html;
	}

	public void run() {

		Handler handler = adapter.core.getHandler();
		if (handler != null) {
			handler.post(new SmaatoHtmlCallbackTask(adapter, sourceAdapter, html));
		}

	}
}
