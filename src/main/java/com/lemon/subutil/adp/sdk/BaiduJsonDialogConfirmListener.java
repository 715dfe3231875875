/*
 * Dialog button handler holding a BaiduJsonAdapter; a click on any button just cancels the dialog
 * and makes no call on the adapter.
 */
package com.lemon.subutil.adp.sdk;

import android.content.DialogInterface;

/**
 * baidu json <br>
 * handle dialog cancel
 */
class BaiduJsonDialogConfirmListener implements DialogInterface.OnClickListener{
	
	final BaiduJsonAdapter baiduJsonAdapter;

	BaiduJsonDialogConfirmListener(BaiduJsonAdapter baiduJsonAdapter) 
	{
		this.baiduJsonAdapter = baiduJsonAdapter; 
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
