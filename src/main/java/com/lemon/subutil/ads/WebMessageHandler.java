/*
 * Handler that turns message codes from other threads into web view work on its looper. 0
 * refreshes the view, 1 loads sensor support and 2 loads SDK info into the ad web view; 1 and 2
 * are skipped when the ad web view is absent, and other codes are ignored.
 */
package com.lemon.subutil.ads;

import android.os.Handler;
import android.os.Message;

final class WebMessageHandler extends Handler{
	
	private SubutilWebView webView;

	WebMessageHandler(SubutilWebView webView) {
		// The no-argument constructor binds to the constructing thread's looper, so this must be
		// created on the UI thread for these calls to run there.
		super();
		this.webView = webView;
	}

	public final void handleMessage(Message msg) {
		if(msg.what == 0){
			webView.refreshView();
		}else if(msg.what == 1){
			if(webView.adWebView!=null){
				webView.adWebView.loadSupportSensor();
			}	
		}else if(msg.what == 2){
			if(webView.adWebView!=null){
				webView.adWebView.loadSdkInfo();
			}
		}
	}
}
