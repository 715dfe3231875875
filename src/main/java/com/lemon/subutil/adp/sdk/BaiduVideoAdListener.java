/*
 * Maps Baidu video ad events onto the owning BaiduVideoAdapter's interstitial reporting. Prepared
 * means ready and start means shown. A click is counted, finish reports a close and an error
 * reports a failed request.
 */
package com.lemon.subutil.adp.sdk;

import com.baidu.mobads.VideoAdViewListener;
import com.lemon.subutil.util.L;

class BaiduVideoAdListener implements VideoAdViewListener{
	
	final BaiduVideoAdapter baiduVideoAdapter;

	BaiduVideoAdListener(BaiduVideoAdapter baiduVideoAdapter) {
		this.baiduVideoAdapter = baiduVideoAdapter;
	}
	
	@Override
	public void onVideoClickAd() {
		L.d("AdsMOGO SDK","baidu video onVideoClickAd");
		
		baiduVideoAdapter.sendInterstitialClickCount();
	}

	@Override
	public void onVideoError() {
		L.e("AdsMOGO SDK","baidu video onVideoError");
		baiduVideoAdapter.sendInterstitialRequestResult(false);
	}

	@Override
	public void onVideoFinish() {
		L.d("AdsMOGO SDK","baidu video onVideoFinish");
		// The end of playback is reported as the interstitial closing.
		baiduVideoAdapter.sendInterstitialCloseed(false);
	}

	@Override
	public void onVideoPrepared() {
		L.d("AdsMOGO SDK","baidu video onVideoPrepared");
	
		baiduVideoAdapter.sendReadyed();
	}

	@Override
	public void onVideoStart() {
		L.d("AdsMOGO SDK","baidu video onVideoStart");
		baiduVideoAdapter.sendInterstitialShowSucceed();
	}
}
