/*
 * Turns ad view events into adapter calls. onAdSucceed and onAdFailure report the interstitial
 * request result as true or false, and onDefaultClose dismisses the adapter's mraidController. The
 * other callbacks do nothing beyond calling L, and every boolean callback returns false.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.mriad.view.SubutilRMWebView.SubutilRmViewListener;
import com.lemon.subutil.util.L;

final class S2sRmViewListener implements SubutilRmViewListener {
	
	private SubutilItlAdapter adapter;
	
	S2sRmViewListener(SubutilItlAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onAdStart() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onAdStart");
	}

	public final boolean onResizeClose() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onResizeClose");
		return false;
	}

	public final boolean onResize() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onResize");
		return false;
	}

	public final void onAdStop() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onAdStop");
	}

	public final boolean onExpandClose() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onExpandClose");
		return false;
	}

	public final boolean onExpand() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onExpand");
		return false;
	}

	/**
	 * With a null controller nothing is dismissed; false is returned either way.
	 */
	public final boolean onDefaultClose() {
		if (adapter.mraidController != null) {
			adapter.mraidController.dismiss();
		}
		return false;
	}

	public final void handleRequest(String paramString) {
		L.d("AdsMOGO SDK", "s2s Rm mogo handleRequest");
	}

	public final void onAdSucceed() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onAdSucceed");
		adapter.sendInterstitialRequestResult(true);
	}

	public final void onAdFailure() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onAdFailure");
		adapter.sendInterstitialRequestResult(false);
	}

}
