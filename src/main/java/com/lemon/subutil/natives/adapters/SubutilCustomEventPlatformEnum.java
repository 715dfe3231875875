/*
 * Names three custom event platform slots as enum constants.
 */
package com.lemon.subutil.natives.adapters;

public enum SubutilCustomEventPlatformEnum {
	SubutilCustomEventPlatform_1,
	SubutilCustomEventPlatform_2,
	SubutilCustomEventPlatform_3
}
