/*
 * Receives interstitial events from the Baidu SDK and forwards each to the owning
 * BaiduInterstitialAdapter. Readiness, failure and dismissal go straight to the adapter's report
 * methods. A click is posted to the adapter's handler, so counting runs on that handler's thread.
 * Presentation is only logged.
 */
package com.lemon.subutil.adp.sdk;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.lemon.subutil.util.L;

/**
 * baidu interstitial <br>
 * handle events of interstitial taken place
 */
class BaiduInterstitialAdListener implements InterstitialAdListener
{
	final BaiduInterstitialAdapter baiduInterstitialAdapter;
	
	BaiduInterstitialAdListener(BaiduInterstitialAdapter baiduInterstitialAdapter)
	{
		this.baiduInterstitialAdapter = baiduInterstitialAdapter;
	}

	@Override
	public void onAdClick(InterstitialAd interstitialAd) 
	{
		L.i("AdsMOGO SDK","baidu InterstitialAd onAdClick");
		
		// With no handler the click is dropped and never counted.
		if (baiduInterstitialAdapter.handler != null)
		{
			baiduInterstitialAdapter.handler.post(new BaiduInterstitialClickRunnable(this));
		}
		
	}

	@Override
	public void onAdDismissed()
	{
		L.i("AdsMOGO SDK","baidu InterstitialAd onAdDismissed");
		
		baiduInterstitialAdapter.sendInterstitialCloseed(false);
		
	}

	@Override
	public void onAdFailed(String message)
	{
		L.e("AdsMOGO SDK","baidu InterstitialAd onAdFailed :"+message);
		
		// A failure is reported as a failed request result, not as a close.
		baiduInterstitialAdapter.sendInterstitialRequestResult(false);
	}

	@Override
	public void onAdPresent() 
	{
		L.d_developer("AdsMOGO SDK","baidu InterstitialAd onAdPresent");
	}

	@Override
	public void onAdReady()
	{
		baiduInterstitialAdapter.sendReadyed();
	}
	
	
}
