package com.lemon.subutil.splash;

/**
 * 开屏广告的回调, 设置在 SubutilSplash.splashListener.
 */
public interface SubutilSplashListener {

	/** 开屏广告展示成功 */
	void onSplashSucceed();

	/** 没有可展示的开屏广告 */
	void onSplashError(String msg);

	/** 开屏结束(播放完、跳过或落地页关闭), 可进入应用 */
	void onSplashClose();
}
