package com.lemon.subutil.itl;

import com.lemon.subutil.adp.SubutilCustomEventPlatformEnum;

/**
 * 插屏广告的回调.
 */
public interface SubutilInterstitialListener {

	/** 自定义平台的适配器类 */
	Class getCustomEvemtPlatformAdapterClass(SubutilCustomEventPlatformEnum platform);

	/** 插屏广告已加载, 可以展示 */
	void onInterstitialReady();

	/** 所有平台都没有广告 */
	void onInterstitialFailed();

	/** 插屏广告展示成功 */
	void onInterstitialShowSucceed();

	/** 点击广告 */
	void onInterstitialClickAd(String adName);

	/** 插屏关闭, automatic为到时自动关闭 */
	void onInterstitialClose(boolean automatic);
}
