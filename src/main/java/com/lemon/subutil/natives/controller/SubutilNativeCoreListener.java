/*
 * Callbacks an adapter sends to NativeAdController: request results with ads and an AdsCount, plus
 * click and show events.
 */
package com.lemon.subutil.natives.controller;

import com.lemon.subutil.natives.statistics.AdsCount;

import java.util.List;

public interface SubutilNativeCoreListener {
	void onRequestSuccess(List nativeAds,AdsCount adsCount);
	void onRequestFailure(AdsCount adsCount);
	void onClickAd(AdsCount adsCount);
	
	void onShowSuccess(AdsCount adsCount);
	void onShowFailure(AdsCount adsCount);
}
