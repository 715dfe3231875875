package com.lemon.subutil.controller;

import java.util.HashMap;

/**
 * The interstitial adapters whose ad SubutilWebView shows, keyed by the "sendClickSingleton" extra.
 */
public final class WebViewRegistry {
	private static HashMap<String, Object> map = null;

	public static synchronized void init() {
		if (map == null) {
			map = new HashMap<String, Object>();
		}
	}

	/**
	 * The map is made on first use, and every call returns the same shared map.
	 */
	public static HashMap<String, Object> getMap() {
		init();
		return map;
	}
}
