/*
 * Logs debug and error messages under one fixed tag, with no on/off switch of the kind L has.
 */
package com.lemon.subutil.ycm.android.ads.util;

import android.util.Log;

/**
 * 日志.
 */
public final class LogUtil {

	private static final String TAG = "AdsMOGO SDK";

	public static void addLog(String msg) {
		Log.d(TAG, msg);
	}

	public static void addErrorLog(String msg) {
		Log.e(TAG, msg);
	}
}
