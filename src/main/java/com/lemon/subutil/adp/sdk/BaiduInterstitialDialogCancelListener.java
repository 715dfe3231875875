/*
 * Button handler for a dialog tied to a BaiduInterstitialAdapter; a click with any button index
 * only cancels the dialog, and the stored adapter is not used here.
 */
package com.lemon.subutil.adp.sdk;

import android.content.DialogInterface;

/**
 * baidu interstitial <br>
 * handle dialog cancel
 */
class BaiduInterstitialDialogCancelListener implements DialogInterface.OnClickListener{
	
	final BaiduInterstitialAdapter baiduInterstitialAdapter;

	BaiduInterstitialDialogCancelListener(BaiduInterstitialAdapter baiduInterstitialAdapter) 
	{
		this.baiduInterstitialAdapter = baiduInterstitialAdapter; 
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
