/*
 * Dialog button handler tied to a BaiduJsonAdapter; every click cancels the dialog, whatever the
 * button index, and leaves the adapter alone.
 */
package com.lemon.subutil.adp.sdk;

import android.content.DialogInterface;

/**
 * baidu json <br>
 * handle dialog cancel
 */
class BaiduJsonDialogCancelListener implements DialogInterface.OnClickListener{
	
	final BaiduJsonAdapter baiduJsonAdapter;

	BaiduJsonDialogCancelListener(BaiduJsonAdapter baiduJsonAdapter) 
	{
		this.baiduJsonAdapter = baiduJsonAdapter; 
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
