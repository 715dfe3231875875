/*
 * TimerTask that calls the web view's onTimerTick on each run, on the Timer's thread rather than
 * the UI thread.
 */
package com.lemon.subutil.ads;

import java.util.TimerTask;

final class RefreshTask extends TimerTask{
	
	private SubutilWebView webView;

	RefreshTask(SubutilWebView webView) {
		super();
		this.webView = webView;
	}

	public final void run() {
		webView.onTimerTick();
	}
}
