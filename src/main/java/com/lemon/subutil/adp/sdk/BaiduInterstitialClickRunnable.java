/*
 * Runnable posted by BaiduInterstitialAdListener that counts an interstitial click against the
 * adapter's ration on the interstitial core, if that core can still be reached.
 */
package com.lemon.subutil.adp.sdk;

import com.lemon.subutil.itl.SubutilInterstitialCore;

/**
 * baidu interstitial <br>
 * handle click event
 */
class BaiduInterstitialClickRunnable implements Runnable
{
	final BaiduInterstitialAdListener adListener;

	BaiduInterstitialClickRunnable(BaiduInterstitialAdListener adListener) 
	{
		this.adListener = adListener;
	}
	
	@Override
	public void run() {
		
		if (adListener.baiduInterstitialAdapter.adsMogoInterstitialCoreReference !=null) 
		{
			SubutilInterstitialCore subutilInterstitialCore = adListener.baiduInterstitialAdapter.adsMogoInterstitialCoreReference.get();
			// The core is held weakly and may already have been collected; the click is then
			// silently skipped.
			if (subutilInterstitialCore != null)
			{
				subutilInterstitialCore.countClick(adListener.baiduInterstitialAdapter.getRation());
			}
		}
		
	}
}
