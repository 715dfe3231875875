/*
 * WebViewClient that intercepts every navigation and passes the URL to the host's share info
 * instead of loading it. Its page-start, page-finish and error callbacks only call the default
 * behaviour.
 */
package com.lemon.subutil.video;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebClient extends WebViewClient {

	private PlayerHost owner;

	WebClient(PlayerHost host) {
		this.owner = host;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every navigation is intercepted and handed to the share listener; returning
		// true stops the WebView from loading it.
		if (owner.shareInfo != null) {
			// If no share info has been set, the navigation is still blocked but goes nowhere.
			owner.shareInfo.onShare(url);
		}
		return true;
	}
}
