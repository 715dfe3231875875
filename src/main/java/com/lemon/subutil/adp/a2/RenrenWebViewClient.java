/*
 * Handles page events for the interstitial web view. When a page finishes it shows the adapter's
 * dialog at the parsed view size and reports a successful show. http links open in SubutilWebView
 * with the adapter registered in ClickRegistry under this client's toString key; if that launch
 * throws, the registration is removed and the link goes to an ACTION_VIEW intent, which also
 * counts the click.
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

final class RenrenWebViewClient extends WebViewClient {

	private RenrenInterstitialApiAdapter adapter;

	RenrenWebViewClient(RenrenInterstitialApiAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Without a dialog neither the show nor the show-success report happens.
		if (adapter.adDialog != null) {
			adapter.adDialog.showFullAdDialog(adapter.adView, true, adapter.viewWidth, adapter.viewHeight);
			adapter.sendInterstitialShowSucceed();
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true consumes the load, so a missing activity or empty URL keeps the view on
		// its current page.
		if (adapter.activity == null || TextUtils.isEmpty(url)) {
			return true;
		}
		Uri uri = Uri.parse(url);
		if ("amsg".equals(uri.getScheme())) {
			uri.getHost();
		}
		// 如果链接 http 打开内置网页
		else if ("http".equals(uri.getScheme())) {
			ClickRegistry.getInstance();
			// The same key is put in the click map and in the bundle, so the opened page can find
			// this adapter.
			String clickkey = toString();
			try {
				Intent i = new Intent(adapter.activity, SubutilWebView.class);
				Bundle b = new Bundle();
				b.putString("link", url);
				ClickRegistry.getClickMap().put(clickkey, adapter);
				b.putString("sendClickSingleton", clickkey);
				i.putExtras(b);
				adapter.activity.startActivity(i);
			} catch (Exception e) {
				try {
					ClickRegistry.getClickMap().remove(clickkey);
					Intent i = new Intent();
					i.setAction(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					adapter.activity.startActivity(i);
					// The click count is sent only on this fallback; the normal path hands the
					// adapter over through the click map instead.
					adapter.sendInterstitialClickCount();
				} catch (Exception ex) {
					L.e("AdsMOGO SDK", "Renren api open err:" + e);
				}
			}
		} else {
			// Any scheme other than amsg and http returns false, so the WebView loads that URL
			// itself.
			return false;
		}
		return true;
	}
}
