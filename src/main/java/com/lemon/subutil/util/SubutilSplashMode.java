package com.lemon.subutil.util;

/**
 * Where the splash ad is shown.
 */
public enum SubutilSplashMode {
	/**
	 * Declaration order fixes the ordinal values; keep it if ordinals are stored.
	 */
	FULLSCREEN, TOP, BOTTOM
}
