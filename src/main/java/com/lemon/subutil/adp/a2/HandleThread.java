/*
 * Runs one interstitial request on a worker thread. It posts the request, parses the XML reply
 * into the adapter's shared adInfo field, then loads the script and shows the ad.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.util.L;

/**
 * s2s插屏请求线程：请求、解析、加载js后展示
 */
final class HandleThread implements Runnable {
	private SubutilItlAdapter adapter;

	HandleThread(SubutilItlAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		try {
			String resp = adapter.postS2sRequest(adapter.buildRequestUrl());
			// A null reply, a null parse result or any exception each report a failed request once
			// and stop before anything is loaded or shown.
			if (resp == null) {
				adapter.sendInterstitialRequestResult(false);
				return;
			}
			adapter.adInfo = adapter.parseS2sXml(resp);
			if (adapter.adInfo == null) {
				adapter.sendInterstitialRequestResult(false);
				return;
			}
			adapter.loadInterstitialJs();
			adapter.showSdkAd();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "s2s interstitial request err:" + e);
			adapter.sendInterstitialRequestResult(false);
		}
	}
}
