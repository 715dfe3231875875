package com.lemon.subutil.controller.listener;

import com.lemon.subutil.adp.SubutilCustomEventPlatformEnum;

/**
 * The app's listener of a banner layout; it names the adapter class of each custom event platform.
 */
public interface SubutilListener {
	Class<?> getCustomEvemtPlatformAdapterClass(SubutilCustomEventPlatformEnum platform);
}
