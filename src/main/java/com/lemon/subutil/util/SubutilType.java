package com.lemon.subutil.util;

/**
 * Kind of ad a layout shows.
 */
public enum SubutilType {
	/**
	 * Banner is the only constant, so a switch over this enum has one case.
	 */
	Banner
}
