/*
 * WebView client for the Renren API banner that reports a successful result once the page finishes
 * and intercepts link taps by scheme. http links open in SubutilWebView with the link and a
 * registry key under which this adapter is stored in ClickRegistry. If that launch throws, the
 * entry is removed, a generic VIEW intent is tried and the click is counted directly.
 */
package com.lemon.subutil.adp.a2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lemon.subutil.ads.SubutilWebView;
import com.lemon.subutil.controller.ClickRegistry;
import com.lemon.subutil.util.L;

final class RenrenApiWebViewClient extends WebViewClient {

	private RenrenApiAdapter adapter;

	RenrenApiWebViewClient(RenrenApiAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		adapter.sendResult(true, adapter.webView);
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		boolean handled = true;
		// With no context or an empty URL, the load is reported as handled and nothing happens.
		if (adapter.context != null && !TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			// amsg links are consumed with no action; any other scheme that isn't exactly http,
			// such as https, returns false so the WebView loads it itself.
			if ("amsg".equals(scheme)) {
				uri.getHost();
			} else if ("http".equals(scheme)) {
				ClickRegistry.getInstance();
				// The client's own toString serves as the key for the registry entry and the
				// sendClickSingleton extra.
				String adidString = this.toString();
				try {
					Intent intent = new Intent(adapter.context, SubutilWebView.class);
					Bundle bundle = new Bundle();
					bundle.putString("link", url);
					ClickRegistry.getAdapters().put(adidString, adapter);
					bundle.putString("sendClickSingleton", adidString);
					intent.putExtras(bundle);
					adapter.context.startActivity(intent);
				} catch (Exception e) {
					try {
						ClickRegistry.getAdapters().remove(adidString);
						Intent it = new Intent();
						it.setAction("android.intent.action.VIEW");
						Uri uri2 = Uri.parse(url);
						it.setData(uri2);
						adapter.context.startActivity(it);
						adapter.sendClickCount();
					} catch (Exception e1) {
						L.e("AdsMOGO SDK", "AdSame open err:" + e);
					}
				}
			} else {
				handled = false;
			}
		}
		return handled;
	}
}
