/*
 * Forwards GDT interstitial events to the owning GuangDianTongInterstitialAdapter. Receipt marks
 * the ad ready, and exposure reports a successful show. A click is counted, closing reports a
 * close and a no-ad result reports a failed request. Opening and leaving the application are
 * ignored.
 */
package com.lemon.subutil.adp.sdk;

import com.lemon.subutil.util.L;
import com.qq.e.ads.interstitial.InterstitialADListener;

/**
 * 插屏事件监听
 *
 */
class GdtInterstitialAdListener implements InterstitialADListener
{
	final GuangDianTongInterstitialAdapter guangDianTongInterstitialAdapter;
	GdtInterstitialAdListener(GuangDianTongInterstitialAdapter guangDianTongInterstitialAdapter)
	{
		this.guangDianTongInterstitialAdapter = guangDianTongInterstitialAdapter;
	}
	
	@Override
	public void onADClicked()
	{
		L.d("AdsMOGO SDK","GuangDianTong onClicked");
		guangDianTongInterstitialAdapter.sendInterstitialClickCount();
	}

	@Override
	public void onADClosed() 
	{
		guangDianTongInterstitialAdapter.sendInterstitialCloseed(false);
	}

	@Override
	public void onADExposure() 
	{
		L.d_developer("AdsMOGO SDK","GuangDianTong onExposure show");
		guangDianTongInterstitialAdapter.sendInterstitialShowSucceed();
	}

	@Override
	public void onADLeftApplication() 
	{
		
	}

	@Override
	public void onADOpened() 
	{
		
	}

	@Override
	public void onADReceive()
	{
		guangDianTongInterstitialAdapter.sendReadyed();
	}

	@Override
	public void onNoAD(int code)
	{
		// The error code is only logged; the adapter receives just a failure flag.
		L.e("AdsMOGO SDK", "GuangDianTong onFail code:"+code);
		guangDianTongInterstitialAdapter.sendInterstitialRequestResult(false);
	}
	
}
