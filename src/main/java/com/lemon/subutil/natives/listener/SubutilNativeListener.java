/*
 * Gets a request's final result from NativeAdController: the gathered ads, or error code 0; also
 * maps a platform enum value to a Class.
 */
package com.lemon.subutil.natives.listener;

import com.lemon.subutil.natives.adapters.SubutilCustomEventPlatformEnum;

import java.util.List;

public interface SubutilNativeListener {
	public void onRequestNativeAdSuccess(List nativeAds);
	public void onRequestNativeAdFail(int errorCode);
	
	public Class getCustomEvemtPlatformAdapterClass(SubutilCustomEventPlatformEnum platform);
}
