package com.lemon.subutil.ads;

/**
 * 广告回调.
 *
 *
 */
public interface AdViewCallback {

	/**
	 * 弹出框显示.
	 */
	void onShow();

	/**
	 * 弹出框隐藏.
	 */
	void onHide();

	/**
	 * 弹出框确认后消失.
	 */
	void onDismiss();

	/**
	 * 点击页面关闭回调接口.
	 */
	default void onClickClose() {
	}

	/**
	 * 点击后跳出App回调接口.
	 */
	default void onLeaveApp() {
	}

	/**
	 * 点击广告回调接口.
	 */
	default void onClickAd() {
	}
}
