package com.lemon.subutil.ads;

/**
 * 广告回调.
 *
 *
 */
public interface AdViewCallback {

	/**
	 * 点击页面关闭回调接口.
	 */
	void onClickClose();
	/**
	 * 点击后跳出App回调接口.
	 */
	void onLeaveApp();
	/**
	 * 点击广告回调接口.
	 */
	void onClickAd();
}
