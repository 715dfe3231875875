/*
 * Timer task for the interstitial close wait: when it fires, it cancels the adapter's close timer
 * and reports the ad as closed with false.
 */
package com.lemon.subutil.adp;

import com.lemon.subutil.util.L;

import java.util.TimerTask;

final class InterstitialCloseTask extends TimerTask {
	InterstitialCloseTask(
			SubutilInterstitialCustomEventPlatformAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		L.d("AdsMOGO SDK", "SubutilInterstitialCustomEventPlatform colseedTimeOut");
		adapter.shutdownCloseTimer();
		adapter.sendInterstitialCloseed(false);
	}

	private SubutilInterstitialCustomEventPlatformAdapter adapter;
}
