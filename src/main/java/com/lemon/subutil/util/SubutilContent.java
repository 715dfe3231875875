package com.lemon.subutil.util;

/**
 * Targeting text the app may set; sent with S2S ad requests.
 */
public class SubutilContent {
	/**
	 * Empty by default; static, so one value applies to every request.
	 */
	public static String title = "";
	public static String cat = "";
	public static String url = "";
	public static String keywords = "";
}
