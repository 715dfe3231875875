/*
 * Interstitial counterpart of the banner click client. A finished page reports a successful
 * interstitial request when the ad type is 128, and link clicks open SubutilWebView with the
 * adapter registered in ClickRegistry, falling back to the system browser. The activity comes from
 * a weak reference in the adapter's config, so nothing opens once that activity has been
 * collected.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lemon.subutil.ads.SubutilWebView;
import com.lemon.subutil.controller.ClickRegistry;

import java.lang.ref.WeakReference;

final class InterstitialClickWebViewClient extends WebViewClient {
	private LXmXMXoXbInterstitialAPIAdapter adapter;
	
	InterstitialClickWebViewClient(LXmXMXoXbInterstitialAPIAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (adapter.configCenter.getAdType() == 128) {
			adapter.sendInterstitialRequestResult(true);
		}		
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		WeakReference<Activity> activityReference = adapter.configInterface.getActivityReference();
		// A missing or cleared activity still returns true, so the WebView never follows the link
		// itself.
		if (activityReference == null) {
			return true;
		}
		Activity activity = activityReference.get();
		if (activity == null) {
			return true;
		}
		if (activity != null) {
			ClickRegistry.getInstance();
			String clickSingleton = toString();
			try {
				// Open actual Activity
				Intent intent = new Intent(activity, SubutilWebView.class);
				Bundle extras = new Bundle();
				extras.putString("link", url);
				ClickRegistry.getClickMap().put(clickSingleton, adapter);
				extras.putString("sendClickSingleton", clickSingleton);
				intent.putExtras(extras);
				activity.startActivity(intent);
			} catch (Exception ex) {
				// open web page by browser when err
				ClickRegistry.getClickMap().remove(clickSingleton);
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri uri = Uri.parse(url);
				intent.setData(uri);
				activity.startActivity(intent);
				adapter.sendClickCount();
			}	
		}

		return true;
	}
}
