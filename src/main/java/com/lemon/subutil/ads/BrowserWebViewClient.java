/*
 * Connects a WebView's page events to SubutilWebView. A finished page calls onPageLoaded and
 * notifies the optional browser listener, and each navigation is routed by the view's getJumpType
 * result.
 */
package com.lemon.subutil.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 打开webView的client
 */
final class BrowserWebViewClient extends WebViewClient {

	private SubutilWebView webView;

	BrowserWebViewClient(SubutilWebView adWebNew) {
		webView = adWebNew;
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		this.webView.onPageLoaded();
		super.onPageFinished(webView, url);
		if(this.webView.browserListener != null) {
			this.webView.browserListener.mogoBrowserFinish();
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// The listener hears of every navigation attempt before the jump type decides whether the
		// page loads.
		if(this.webView.browserListener != null) {
			this.webView.browserListener.mogoBrowserJump();
		}
		// 0 returns true, so the WebView does not load the url itself. 1 returns false, so the
		// WebView loads it in place. Any other value falls back to the default WebViewClient
		// decision.
		int jumpType = this.webView.getJumpType(url);
		if(jumpType == 0) {
			return true;
		} else if(jumpType == 1) {
			return false;
		} else {
			return super.shouldOverrideUrlLoading(webView, url);
		}
	}
}
