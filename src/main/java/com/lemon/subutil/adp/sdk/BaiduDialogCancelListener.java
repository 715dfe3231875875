/*
 * Dialog button handler bound to a BaiduVideoAdapter; any button index it receives just cancels
 * the dialog, leaving the adapter untouched.
 */
package com.lemon.subutil.adp.sdk;

import android.content.DialogInterface;

/**
 * baidu dialog cancel 
 */
class BaiduDialogCancelListener implements android.content.DialogInterface.OnClickListener{
	
	final BaiduVideoAdapter baiduVideoAdapter;

	BaiduDialogCancelListener(BaiduVideoAdapter baiduVideoAdapter) {
		this.baiduVideoAdapter = baiduVideoAdapter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
