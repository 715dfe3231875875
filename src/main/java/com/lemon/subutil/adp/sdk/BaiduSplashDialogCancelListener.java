/*
 * Dialog button handler holding a BaiduSplashAdapter; any click cancels the dialog, whichever
 * button index is passed, without using the adapter.
 */
package com.lemon.subutil.adp.sdk;

import android.content.DialogInterface;

/**
 * baidu dialog cancel 
 */
class BaiduSplashDialogCancelListener implements android.content.DialogInterface.OnClickListener{
	
	final BaiduSplashAdapter baiduSplashAdapter;

	BaiduSplashDialogCancelListener(BaiduSplashAdapter baiduSplashAdapter) {
		this.baiduSplashAdapter = baiduSplashAdapter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
