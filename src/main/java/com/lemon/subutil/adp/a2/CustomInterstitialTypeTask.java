/*
 * Posted as a Runnable, it reports request success to PublicCustomInterstitialAdapter only when
 * the configured ad type is 128.
 */
package com.lemon.subutil.adp.a2;

final class CustomInterstitialTypeTask implements Runnable {
	private PublicCustomInterstitialAdapter adapter;
	
	CustomInterstitialTypeTask(PublicCustomInterstitialAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void run() {
		if (adapter.configCenter.getAdType() == 128) {
			adapter.sendRequestSuccess();
		}
	}
}
