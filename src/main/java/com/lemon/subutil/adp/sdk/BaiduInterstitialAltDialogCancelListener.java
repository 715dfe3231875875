package com.lemon.subutil.adp.sdk;

import android.content.DialogInterface;

/**
 * baidu interstitial <br>
 * handle dialog cancel
 */
class BaiduInterstitialAltDialogCancelListener implements DialogInterface.OnClickListener{
	
	final BaiduInterstitialAdapter baiduInterstitialAdapter;

	BaiduInterstitialAltDialogCancelListener(BaiduInterstitialAdapter baiduInterstitialAdapter) 
	{
		this.baiduInterstitialAdapter = baiduInterstitialAdapter; 
	}
	
	/**
	 * Cancels the dialog only; the stored adapter plays no part in the click.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
