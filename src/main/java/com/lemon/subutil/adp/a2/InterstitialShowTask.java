/*
 * Asks the adapter to show its interstitial. If that throws, the error is logged and the manager's
 * onInterstitialEnd is called in place of the show.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.util.L;

final class InterstitialShowTask implements Runnable {
	private InterstitialNetworkManager manager;
	private SubutilAdapter adapter;

	InterstitialShowTask(InterstitialNetworkManager manager, SubutilAdapter adapter) {
		this.manager = manager;
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		try {
			adapter.showInterstitialAd();
		} catch (Exception e) {
			L.e("Mediation SDK", "showInterstitialAD e:" + e.getMessage());
			manager.onInterstitialEnd();
		}
	}
}
