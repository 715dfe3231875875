/*
 * Handles page loads and link clicks inside the banner WebView of LXmXMXoXbAPIAdapter. A finished
 * page counts as a successful load only for ad type 2. Each link click goes to SubutilWebView,
 * with the adapter registered in ClickRegistry so it can be reached from there, and the system
 * browser is the fallback.
 */
package com.lemon.subutil.adp.a2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lemon.subutil.ads.SubutilWebView;
import com.lemon.subutil.controller.ClickRegistry;

final class ClickWebViewClient extends WebViewClient {
	private LXmXMXoXbAPIAdapter adapter;
	
	ClickWebViewClient(LXmXMXoXbAPIAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Other ad types finish loading without reporting any result from here.
		if (adapter.configCenter.getAdType() == 2) {
			adapter.sendResult(true, view);
		}		
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {		
		if (adapter.activity != null) {
			ClickRegistry.getInstance();
			// Object.toString of this client is the registry key, so repeated clicks overwrite the
			// same entry.
			String clickSingleton = toString();
			try {
				// Open actual Activity
				Intent intent = new Intent(adapter.activity, SubutilWebView.class);
				Bundle extras = new Bundle();
				extras.putString("link", url);
				ClickRegistry.getClickMap().put(clickSingleton, adapter);
				extras.putString("sendClickSingleton", clickSingleton);
				intent.putExtras(extras);
				adapter.activity.startActivity(intent);
			} catch (Exception ex) {
				// open web page by browser when err
				ClickRegistry.getClickMap().remove(clickSingleton);
				// SubutilWebView never started, so the registry entry is dropped and only this
				// fallback counts the click directly.
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri uri = Uri.parse(url);
				intent.setData(uri);
				adapter.activity.startActivity(intent);
				adapter.sendClickCount();
			}	
		}
		return true;
	}
	
}
