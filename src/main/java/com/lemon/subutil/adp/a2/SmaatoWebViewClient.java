/*
 * Reads load outcomes from custom-scheme callback URLs and turns them into sendResult calls
 * carrying the WebView. Other links go to a click page. An onload URL succeeds only when its
 * parsed width and height both exceed 1. Other links open SubutilWebView with the adapter
 * registered in ClickRegistry under this client's toString key, falling back to ACTION_VIEW plus
 * sendClickCount if that launch throws.
 */
package com.lemon.subutil.adp.a2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lemon.subutil.ads.SubutilWebView;
import com.lemon.subutil.controller.ClickRegistry;
import com.lemon.subutil.util.L;

final class SmaatoWebViewClient extends WebViewClient {

	private SXmXaXaXtXoAdapter adapter;

	SmaatoWebViewClient(SXmXaXaXtXoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		String fail = "adsmogo://adsmogo.maato.com/?action=fail";
		String success = "adsmogo://adsmogo.maato.com/?action=onload";
		// There is no loaded-state check here, so any fail callback reports failure.
		if (url.startsWith(fail)) {
			adapter.sendResult(false, view);
		} else if (url.startsWith(success)) {
			int width=0;
			int height=0;
			try {
				// With a URL ending &width=320&height=480, the pieces after the prefix give
				// width=320 and height=480. The prefix's key is everything before its first =, so
				// it matches neither name. A piece with no = throws on m[1], which lands in the
				// catch as a failure.
				String[] s = url.split("&");
				for (int i = 0; i < s.length; i++) {
					String[] m = s[i].split("=");
					if (m[0].equals("width")) {
						 width = Integer.parseInt(m[1]);
					} else if (m[0].equals("height")) {
						 height =  Integer.parseInt(m[1]);
					}
				}
				L.d("AdsMOGO SDK", "smaato loading img width*height :" + width+"*"+height);
				// A missing or too-small size leaves the request with no result sent from this
				// callback.
				if (width>1 && height>1) {
					L.d("AdsMOGO SDK", "smaato success width*height :" + width+"*"+height);
					adapter.sendResult(true, view);
				}
				
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "smaato error " + e.getMessage());
				adapter.sendResult(false, view);
			}
		} else {
			if (adapter.activity == null) {
				return true;
			}
			ClickRegistry.getInstance();
			// The key is shared by the click map and the bundle, tying the opened page to this
			// adapter.
			String clickkey = toString();
			try {

				Intent intent = new Intent(adapter.activity, SubutilWebView.class);
				Bundle bundle = new Bundle();
				bundle.putString("link", url);
				ClickRegistry.getClickMap().put(clickkey, adapter);
				bundle.putString("sendClickSingleton", clickkey);
				intent.putExtras(bundle);
				adapter.activity.startActivity(intent);
			} catch (Exception e) {
				ClickRegistry.getClickMap().remove(clickkey);
				Intent i = new Intent();
				i.setAction(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				adapter.activity.startActivity(i);
				adapter.sendClickCount();
			}
		}
		// All branches consume the URL; the WebView itself navigates nowhere.
		return true;
	}
}
