/*
 * Relays GDT splash events to the owning GuangDianTongSplashAdapter. Presentation reports success,
 * dismissal ends play normally and a no-ad result ends play with an error.
 */
package com.lemon.subutil.adp.sdk;

import com.lemon.subutil.util.L;
import com.qq.e.ads.splash.SplashADListener;

/**
 * splash事件监听
 *
 */
class GdtSplashAdListener implements SplashADListener {

	
	final GuangDianTongSplashAdapter guangDianTongSplashAdapter;
	
	GdtSplashAdListener(GuangDianTongSplashAdapter guangDianTongSplashAdapter)
	{
		this.guangDianTongSplashAdapter = guangDianTongSplashAdapter;
	}
	
	@Override
	public void onADDismissed() {
		
		guangDianTongSplashAdapter.sendPlayEnd();
	}

	@Override
	public void onADPresent() {
		guangDianTongSplashAdapter.sendResult(true);
		L.d_developer("AdsMOGO SDK", "gdt onAdPresent");
	}
	
	@Override
	public void onNoAD(int code) {
		// The code is dropped; only the error play-end reaches the adapter.
		guangDianTongSplashAdapter.sendErrorPlayEnd();
	}
}
