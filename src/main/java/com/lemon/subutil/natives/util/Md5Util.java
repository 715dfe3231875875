package com.lemon.subutil.natives.util;

import android.content.Context;

import com.lemon.subutil.util.SubutilUtilTool;

/**
 * Per-app token for the count URLs: the MD5 hex of the app's package name.
 */
public final class Md5Util {

	public static String getMd5(Context context) {
		// The result depends only on the package name, so it is the same on every call.
		return SubutilUtilTool.md5Hex(context.getPackageName());
	}
}
