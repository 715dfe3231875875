/*
 * Forwards JavaScript-init and share events to the static SubutilWebView.shareListener and drops
 * them when none is set. The web view argument is not stored, and the activity is passed on only
 * by OnShare.
 */
package com.lemon.subutil.ads;

import android.app.Activity;

import com.lemon.subutil.ycm.android.ads.listener.OnActionListener;

final class ShareActionListener implements OnActionListener{

	ShareActionListener(SubutilWebView webView) {
	}

	public final void OnJSInit(Activity activity) {
		if (SubutilWebView.shareListener != null) {
			SubutilWebView.shareListener.OnShareJSInit();
		}
	}

	public final void OnShare(Activity activity) {
		if (SubutilWebView.shareListener != null) {
			SubutilWebView.shareListener.OnShare(activity);
		}
	}
}
