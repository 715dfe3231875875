/*
 * Handles page loads and link clicks for the Leadbolt banner WebView. Any finished page reports
 * success with the adapter's own adView, whatever the ad type. Non-empty link clicks go to
 * SubutilWebView with the adapter registered in ClickRegistry, and if that launch fails the URL
 * opens in the system browser.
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

final class LeadboltClickWebViewClient extends WebViewClient {
	private LeadboltAdapter adapter;
	
	LeadboltClickWebViewClient(LeadboltAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		adapter.sendResult(true, adapter.adView);			
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Empty URLs are swallowed: true is returned without opening anything.
		if (adapter.activity != null && !TextUtils.isEmpty(url)) {
			ClickRegistry.getInstance();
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
				try {
					ClickRegistry.getClickMap().remove(clickSingleton);
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri uri = Uri.parse(url);
					intent.setData(uri);
					adapter.activity.startActivity(intent);
					adapter.sendClickCount();
				} catch (Exception exp) {
					L.e("Mediation SDK", "Leadbolt open err:" + ex);
				}
				
			}	
		}
		
		return true;
	}
}
