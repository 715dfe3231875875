/*
 * Gives the JSON key for each MRAID property by returning the enum constant's name. The keys are
 * therefore exactly the constant names declared in EnumUtil, and renaming a constant changes the
 * key.
 */
package com.lemon.subutil.ycm.android.ads.listener;

import com.lemon.subutil.ycm.android.ads.util.EnumUtil;

/**
 * MRAID属性在JSON中的键名.
 */
public final class MraidInterface {

	public static String get_orientation_properties_name(EnumUtil.ORIENTATION_PROPERTIES p) {
		return p.name();
	}

	public static String get_expandProperties_name(EnumUtil.EXPAND_PROPERTIES p) {
		return p.name();
	}

	public static String get_calendar_event_parameters_name(EnumUtil.CALENDAR_EVENT_PARAMETERS p) {
		return p.name();
	}

	public static String get_resize_properties_name(EnumUtil.RESIZE_PROPERTIES p) {
		return p.name();
	}
}
