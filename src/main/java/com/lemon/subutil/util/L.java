package com.lemon.subutil.util;

import android.util.Log;

/**
 * The SDK's logger: wraps android.util.Log under the given tag. debug turns all logs on or off;
 * d_developer logs only while debug_Develop is on.
 */
public class L {
	/**
	 * On by default, so every level except d_developer logs until this is switched off.
	 */
	public static boolean debug = true;
	public static boolean debug_Develop = false;

	/**
	 * Log rejects a null message, so null is written as the text "null".
	 */
	private static String text(String msg) {
		return msg == null ? "null" : msg;
	}

	public static void d(String tag, String msg) {
		if (debug) {
			Log.d(tag, text(msg));
		}
	}

	/**
	 * Gated only by debug_Develop; debug has no effect on this method.
	 */
	public static void d_developer(String tag, String msg) {
		if (debug_Develop) {
			Log.d(tag, text(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (debug) {
			Log.i(tag, text(msg));
		}
	}

	public static void v(String tag, String msg) {
		if (debug) {
			Log.v(tag, text(msg));
		}
	}

	public static void w(String tag, String msg) {
		if (debug) {
			Log.w(tag, text(msg));
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (debug) {
			Log.w(tag, text(msg), tr);
		}
	}

	public static void e(String tag, String msg) {
		if (debug) {
			Log.e(tag, text(msg));
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (debug) {
			Log.e(tag, text(msg), tr);
		}
	}
}
