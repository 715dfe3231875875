/*
 * Scheduled by SmaatoInterstitialRequestTask, it posts a SmaatoInterstitialHtmlCallbackTask to the
 * core Handler of adapter, so loadHtml runs through that Handler against sourceAdapter. When the
 * core has no Handler, nothing is posted and no request result is sent.
 */
package com.lemon.subutil.adp.a2;

import android.os.Handler;

/*
 * post HTMl到主线程
 */
final class SmaatoInterstitialHtmlPostTask implements Runnable {

	private SXmXaXaXtXoInterstitialAdapter adapter;
	private String html;
	private SXmXaXaXtXoInterstitialAdapter sourceAdapter;

	public SmaatoInterstitialHtmlPostTask(SXmXaXaXtXoInterstitialAdapter interstitialApiAdapter,
			SXmXaXaXtXoInterstitialAdapter sXmXaXaXtXoAdapter, String html) {
		this.adapter = interstitialApiAdapter;
		this.sourceAdapter = sXmXaXaXtXoAdapter;
		this.html = html;
	}

	public void run() {

		Handler handler = adapter.core.getHandler();
		if (handler != null) {
			handler.post(new SmaatoInterstitialHtmlCallbackTask(adapter, sourceAdapter, html));
		}

	}
}
