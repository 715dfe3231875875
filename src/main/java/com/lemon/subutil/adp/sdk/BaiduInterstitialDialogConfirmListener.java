/*
 * Dialog button handler holding a BaiduInterstitialAdapter; each click, whatever button index is
 * passed, simply cancels the dialog without calling the adapter.
 */
package com.lemon.subutil.adp.sdk;

import android.content.DialogInterface;

/**
 * baidu interstitial <br>
 * handle dialog cancel
 */
class BaiduInterstitialDialogConfirmListener implements DialogInterface.OnClickListener{
	
	final BaiduInterstitialAdapter baiduInterstitialAdapter;

	BaiduInterstitialDialogConfirmListener(BaiduInterstitialAdapter baiduInterstitialAdapter) 
	{
		this.baiduInterstitialAdapter = baiduInterstitialAdapter; 
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
