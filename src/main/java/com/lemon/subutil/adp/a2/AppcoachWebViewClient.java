/*
 * WebView client for an interstitial adapter that marks the page as finished when loading ends and
 * turns every link the page tries to load into a click. The link opens first in SubutilWebView
 * with the URL under the "link" extra, otherwise through a generic VIEW intent.
 */
package com.lemon.subutil.adp.a2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lemon.subutil.ads.SubutilWebView;
import com.lemon.subutil.util.L;

final class AppcoachWebViewClient extends WebViewClient {
	
	private AppcoachSInterstitalAdapter adapter;
	
	AppcoachWebViewClient(AppcoachSInterstitalAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		adapter.setPageFinished(true);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			Intent intent = new Intent(adapter.context, SubutilWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString("link", url);
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
			// The click count comes after startActivity, so a launch that throws is not counted.
			adapter.sendInterstitialClickCount();
		} catch (Exception e) {
			try {
				Intent it = new Intent();
				it.setAction("android.intent.action.VIEW");
				Uri uri = Uri.parse(url);
				it.setData(uri);
				adapter.context.startActivity(it);
				adapter.sendInterstitialClickCount();
			} catch (Exception e1) {
				L.e("AdsMOGO SDK", "Appcoach open err:" + e);
			}
		}
		// Returning true keeps the WebView from navigating itself, even when both launches fail.
		return true;
	}
}
