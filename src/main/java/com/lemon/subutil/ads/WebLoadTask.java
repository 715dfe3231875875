/*
 * Runnable that keeps a url and a data string and passes both to the static SubutilWebView.load
 * when run.
 */
package com.lemon.subutil.ads;

final class WebLoadTask implements Runnable {
	private String url = "";
	private String data = "";
	private SubutilWebView webView;
	
	WebLoadTask(SubutilWebView webView, String url, String data) {
		this.webView = webView;
		this.url = url;
		this.data = data;
	}

	@Override
	public final void run() {
		SubutilWebView.load(url, data);
	}
}
