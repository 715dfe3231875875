/*
 * Turns Baidu splash events into calls on the owning BaiduSplashAdapter. Presentation reports
 * success, and a click is counted on the splash core. Dismissal or failure notifies the adapter's
 * core listener once, then clears it so no later event reaches it.
 */
package com.lemon.subutil.adp.sdk;

import com.baidu.mobads.SplashAdListener;
import com.lemon.subutil.splash.SubutilSplashCore;
import com.lemon.subutil.util.L;

/**
 * baidu splash <br>
 * handle ad events
 */
class BaiduSplashAdListener implements SplashAdListener {
	
	final BaiduSplashAdapter baiduSplashAdapter;

	BaiduSplashAdListener(BaiduSplashAdapter baiduSplashAdapter) {
		this.baiduSplashAdapter = baiduSplashAdapter;
	}

	@Override
	public void onAdClick() {
		L.e("AdsMOGO SDK","baidu splash onAdClick");
		// The core is weakly held and may be gone; the click is then not counted.
		SubutilSplashCore core = baiduSplashAdapter.adsmogosplashCoreReference.get();
		if (core != null)
		{				
			core.countClick(baiduSplashAdapter.getRation());
		}
	}

	@Override
	public void onAdDismissed() {
		L.e("AdsMOGO SDK","baidu splash onAdDismissed");
		if (baiduSplashAdapter.adsMogoCoreListener != null)
		{			
			baiduSplashAdapter.adsMogoCoreListener.playEnd();
			baiduSplashAdapter.adsMogoCoreListener = null;
		}
	}

	@Override
	public void onAdFailed(String message) {
		L.d_developer("AdsMOGO SDK","baidu splash onAdFailed:  "+message);
		L.e("AdsMOGO SDK","baidu splash onAdFailed:  "+message);
		// The adapter's timer is stopped before the listener is told about the failure.
		baiduSplashAdapter.shoutdownTimer();
		try
		{			
			if (baiduSplashAdapter.adsMogoCoreListener != null)
			{
				baiduSplashAdapter.adsMogoCoreListener.ErrorPlayEnd();
				
			}
		}catch(Exception e){
			L.e("AdsMOGO SDK","baidu splash onAdFailed  "+e.getMessage());
		}
		// Cleared outside the try, so the listener is dropped even when ErrorPlayEnd throws.
		baiduSplashAdapter.adsMogoCoreListener = null;
	}

	@Override
	public void onAdPresent() {
		L.e("AdsMOGO SDK","baidu splash onAdPresent");
		
		baiduSplashAdapter.sendResult(true);
	}
}
