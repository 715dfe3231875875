/*
 * Turns zoom support and the built-in zoom controls on for the ad web view only while a touch has
 * two or more pointers, and off for single-finger touches.
 */
package com.lemon.subutil.ads;

import android.view.MotionEvent;
import android.view.View;

final class ZoomTouchListener implements View.OnTouchListener{
	
	private SubutilWebView webView;

	ZoomTouchListener(SubutilWebView webView) {
		this.webView = webView;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getPointerCount() > 1) {
			webView.adWebView.getSettings().setSupportZoom(true);
			webView.adWebView.getSettings().setBuiltInZoomControls(true);
		} else {
			webView.adWebView.getSettings().setSupportZoom(false);
			webView.adWebView.getSettings().setBuiltInZoomControls(false);
		}
		// Returns false so the web view still gets the event and can act on the new zoom setting.
		return false;
	}
}
