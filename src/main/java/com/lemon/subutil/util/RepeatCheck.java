/*
 * Reports whether a package is installed; any lookup failure, such as name not found, gives false.
 */
package com.lemon.subutil.util;

import android.content.Context;

public class RepeatCheck {
	public static boolean isAppInstalled(Context context, String pkg) {
		try {
			return context.getPackageManager().getPackageInfo(pkg, 0) != null;
		} catch (Exception e) {
			return false;
		}
	}
}
