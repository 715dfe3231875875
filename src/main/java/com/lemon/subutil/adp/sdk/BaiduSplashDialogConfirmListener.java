/*
 * Dialog button handler tied to a BaiduSplashAdapter; each click, for any button index, only
 * cancels the dialog and makes no call on the adapter.
 */
package com.lemon.subutil.adp.sdk;

import android.content.DialogInterface;

/**
 * baidu splash <br>
 * handle dialog cancel
 */
class BaiduSplashDialogConfirmListener implements android.content.DialogInterface.OnClickListener{
	
	final BaiduSplashAdapter baiduSplashAdapter;

	BaiduSplashDialogConfirmListener(BaiduSplashAdapter baiduSplashAdapter) {
		this.baiduSplashAdapter = baiduSplashAdapter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
