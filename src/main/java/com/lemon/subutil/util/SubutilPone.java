package com.lemon.subutil.util;

/**
 * Publisher id the app may set; sent as "pubid".
 */
public class SubutilPone {
	/**
	 * Empty by default; static, so one value serves every request.
	 */
	public static String PONE_NUM = "";
}
