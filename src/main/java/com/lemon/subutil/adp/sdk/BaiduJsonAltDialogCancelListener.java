package com.lemon.subutil.adp.sdk;

import android.content.DialogInterface;

/**
 * baidu json <br>
 * handle dialog cancel
 */
class BaiduJsonAltDialogCancelListener implements DialogInterface.OnClickListener{
	
	final BaiduJsonAdapter baiduJsonAdapter;

	BaiduJsonAltDialogCancelListener(BaiduJsonAdapter baiduJsonAdapter) 
	{
		this.baiduJsonAdapter = baiduJsonAdapter; 
	}
	
	/**
	 * Cancels the dialog; the held adapter is not consulted.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
