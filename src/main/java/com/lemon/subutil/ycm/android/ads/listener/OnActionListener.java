/*
 * Callbacks that the page's JS init and share actions call with the hosting activity.
 */
package com.lemon.subutil.ycm.android.ads.listener;

import android.app.Activity;

/**
 * 网页中分享相关的JS回调.
 */
public interface OnActionListener {

	void OnJSInit(Activity activity);

	void OnShare(Activity activity);
}
