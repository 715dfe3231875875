package com.lemon.subutil.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * The object an ad page reaches as "adsMogoViewNative": it sends the page's statistics requests
 * ({url, method, headers, params}) and starts a shake detection.
 */
public class SubutilJavascriptInterface {
	private Context context;

	public SubutilJavascriptInterface(Context context) {
		this.context = context;
	}

	@JavascriptInterface
	public void sendStat(String json) {
		// Sent on a new thread so the page's JavaScript call returns at once.
		new Thread(new JsStatRequest(this, json)).start();
	}

	@JavascriptInterface
	public void startShake() {
		// Each call makes a new detector, which stops itself after one shake.
		ShakeDetector detector = new ShakeDetector(context);
		detector.setShakeListener(new StopOnShakeListener(this, detector));
	}
}
