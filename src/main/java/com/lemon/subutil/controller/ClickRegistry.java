package com.lemon.subutil.controller;

import java.util.HashMap;

/**
 * The adapters whose click is being followed in SubutilWebView, keyed by the "sendClickSingleton"
 * extra. One process-wide map; every getter returns it.
 */
public final class ClickRegistry {
	private static ClickRegistry instance = null;
	private static HashMap<String, Object> map = null;

	public static synchronized void init() {
		if (map == null) {
			map = new HashMap<String, Object>();
		}
	}

	/**
	 * This also creates the map. The instance holds no state of its own.
	 */
	public static synchronized ClickRegistry getInstance() {
		init();
		if (instance == null) {
			instance = new ClickRegistry();
		}
		return instance;
	}

	/**
	 * getAdapters, getClickMap and getRegistry all return this same shared map, which is not
	 * synchronized.
	 */
	public static HashMap<String, Object> getMap() {
		init();
		return map;
	}

	public static HashMap<String, Object> getAdapters() {
		return getMap();
	}

	public static HashMap<String, Object> getClickMap() {
		return getMap();
	}

	public static HashMap<String, Object> getRegistry() {
		return getMap();
	}
}
