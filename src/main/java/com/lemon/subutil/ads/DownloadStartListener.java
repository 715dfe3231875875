/*
 * Hands any download started in the web view to UpdateService instead of the browser. The intent
 * carries the page title, the download URL and the install-prompt flag, plus four extra fields
 * when any of them is set. The listener then closes the splash if the ad came from it and finishes
 * the web view activity.
 */
package com.lemon.subutil.ads;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.lemon.subutil.controller.service.UpdateService;
import com.lemon.subutil.splash.SubutilSplash;

final class DownloadStartListener implements DownloadListener{
	
	private SubutilWebView webView;

	DownloadStartListener(SubutilWebView webView) {
		this.webView = webView;
	}

	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		Intent intent = new Intent(webView, UpdateService.class);
		intent.putExtra("mogo_title", webView.title);
		intent.putExtra("mogo_link", url);
		intent.putExtra("promptInstall", webView.promptInstall);
		// The four fields travel together: if any one is non-empty, all four are attached, null or
		// empty ones included, so the service gets either none of them or the full set.
		if (!TextUtils.isEmpty(webView.durl) || !TextUtils.isEmpty(webView.iurl)
				|| !TextUtils.isEmpty(webView.rurl)
				|| !TextUtils.isEmpty(webView.pkg)) {
			intent.putExtra("durl", webView.durl);
			intent.putExtra("iurl", webView.iurl);
			intent.putExtra("rurl", webView.rurl);
			intent.putExtra("pkg", webView.pkg);
		}
		webView.startService(intent);
		if (SubutilSplash.splashListener != null && webView.fromSplash) {
			SubutilSplash.splashListener.onSplashClose();
		}
		// The activity finishes only after the service has been started, so the download goes on
		// in the service after this screen is gone.
		webView.finish();
	}
}
