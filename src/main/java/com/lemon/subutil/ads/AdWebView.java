package com.lemon.subutil.ads;

import android.content.Context;
import android.webkit.WebView;

import com.lemon.subutil.util.SubutilJavascriptInterface;
import com.lemon.subutil.util.WebViewEventReporter;

public final class AdWebView extends WebView {

	public AdWebView(Context context, boolean useMraid) {
		super(context);
		Object o = new SubutilJavascriptInterface(
				context);
		addJavascriptInterface(o, "adsMogoViewNative");
		bridge = new WebViewEventReporter(this, useMraid);
	}

	/**
	 * 与js交互的对象
	 */
	public WebViewEventReporter bridge;

}
