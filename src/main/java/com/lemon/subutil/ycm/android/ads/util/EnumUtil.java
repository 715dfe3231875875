/*
 * Groups the MRAID property names as enums whose constant names serve directly as JSON keys
 * through MraidInterface. Spelling and case must match the keys exactly.
 */
package com.lemon.subutil.ycm.android.ads.util;

/**
 * MRAID属性名. 每个常量名就是JSON里的键名.
 */
public final class EnumUtil {

	public enum ORIENTATION_PROPERTIES {
		allowOrientationChange, forceOrientation
	}

	public enum EXPAND_PROPERTIES {
		width, height, useCustomClose, isModal
	}

	public enum CALENDAR_EVENT_PARAMETERS {
		description, summary, location, start, end
	}

	public enum RESIZE_PROPERTIES {
		width, height, offsetX, offsetY, customClosePosition, allowOffscreen
	}
}
