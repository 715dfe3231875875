/*
 * Handles WebView events for the interstitial page. Page start may send a handshake and reports
 * the frame. Finishing, or a callback URL, hides the loading layout depending on
 * adapter.loadState. Every other link goes to the adapter as a click.
 */
package com.lemon.subutil.adp.a2;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lemon.subutil.ads.AdWebView;
import com.lemon.subutil.util.L;

final class ItlWebViewClient extends WebViewClient {
	private SubutilItlAdapter adapter;

	ItlWebViewClient(SubutilItlAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (adapter.configCenter != null && adapter.configCenter.getIsJsCount()) {
			adapter.sendHandshake();
		}
		if (view instanceof AdWebView) {
			((AdWebView) view).bridge.reportWebViewFrame(view);
		}
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// With loadState 0 the layout hides as soon as the page finishes; with state 1 it waits
		// for the load callback URL.
		if (adapter.loadState == 0) {
			adapter.hideLoadingLayout();
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (view instanceof AdWebView) {
			((AdWebView) view).bridge.reportLoadError(description);
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// A URL under the callback prefix hides the layout only if it is exactly the prefix plus
		// ?action=load while loadState is 1; any other callback URL is only logged.
		String callback = String.format(adapter.domainFormat, "adsmogo", "www", "adsmogo");
		if (url.startsWith(callback)) {
			if (url.equals(callback + "?action=load") && adapter.loadState == 1) {
				adapter.hideLoadingLayout();
			} else {
				L.e("AdsMOGO SDK", "s2s interstitial url:" + url);
			}
		} else {
			adapter.handleAdClick(url);
		}
		// Returning true for every URL keeps the WebView from navigating anywhere itself.
		return true;
	}
}
