/*
 * Dialog button handler bound to a BaiduVideoAdapter; whatever button index arrives, the click
 * only cancels the dialog and makes no call on the adapter.
 */
package com.lemon.subutil.adp.sdk;

import android.content.DialogInterface;

/**
 * baidu dialog cancel 
 */
class BaiduDialogConfirmListener implements android.content.DialogInterface.OnClickListener{
	
	final BaiduVideoAdapter baiduVideoAdapter;

	BaiduDialogConfirmListener(BaiduVideoAdapter baiduVideoAdapter) {
		this.baiduVideoAdapter = baiduVideoAdapter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
