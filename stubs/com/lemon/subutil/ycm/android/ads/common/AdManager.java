package com.lemon.subutil.ycm.android.ads.common;

import android.app.Activity;
import android.location.LocationManager;

/**
 * Stand-in for the AdChina (ycm) ad SDK (not available here): its settings, only kept.
 */
public final class AdManager {

	static boolean animation;
	static boolean debugMode;
	static boolean logMode;
	static LocationManager locationManager;

	public static void setAnimation(boolean b) {
		animation = b;
	}

	public static void setLocationManager(LocationManager lm) {
		locationManager = lm;
	}

	public static void setDebugMode(boolean b) {
		debugMode = b;
	}

	public static void setLogMode(boolean b) {
		logMode = b;
	}

	public static void setRelateScreenRotate(Activity activity, boolean b) {
	}
}
