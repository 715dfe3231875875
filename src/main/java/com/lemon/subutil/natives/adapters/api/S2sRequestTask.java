/*
 * Runs on a background thread to fetch and parse native ads for the adapter, then reports the
 * outcome through sendResult, with the result count set on the adapter's shared ads object.
 * Failure is reported with a count of zero when the URL cannot be built, the response is empty,
 * parsing throws, or no ad is parsed.
 */
package com.lemon.subutil.natives.adapters.api;

import android.text.TextUtils;

import com.lemon.subutil.util.L;

/**
 * The Class S2sRequestTask.
 *
 */
final class S2sRequestTask implements Runnable {
	
	/** The adapter. */
	private SubutilNativeS2sAdapter adapter;
	
	/** The number of ads asked for. */
	private int adCount = 0;

	/**
	 * Instantiates a new s2s request task.
	 *
	 * @param adapter the adapter
	 * @param adCount the number of ads asked for
	 */
	public S2sRequestTask(SubutilNativeS2sAdapter adapter,int adCount) {
		this.adapter = adapter;
		this.adCount = adCount;
	}

	@Override
	public final void run() {
		final String requestUrl = adapter.buildRequestUrl(adCount);
		L.d("AdsMOGO SDK", adapter.getRation().name + " 请求地址:" + requestUrl);
		if (TextUtils.isEmpty(requestUrl)) {
			adapter.ads.setAdr(0);
			adapter.sendResult(false, adapter.ads);
		}
		else {
			final String response = adapter
					.httpGet(requestUrl);
			L.v("AdsMOGO SDK", "服务返回：   " + response);
			if (TextUtils.isEmpty(response)) {
				L.e("AdsMOGO SDK", adapter.getRation().name
						+ " httpRequesGetHtml is null");
				adapter.ads.setAdr(0);
				adapter.sendResult(false, adapter.ads);
			}
			else {
				try {
					adapter.infos = adapter.parseAds(response);
				} catch (Exception e) {
					e.printStackTrace();
					L.e("AdsMOGO SDK", "parseS2sJson error ", e);
					adapter.ads.setAdr(0);
					adapter.sendResult(false, adapter.ads);
					// Returning here keeps a parse error from also reaching the size check below,
					// so only one result is sent per run.
					return;
				}
				if (adapter.infos != null 
						&& adapter.infos.size() > 0) {
					adapter.ads.setAdr(adapter.infos.size());
					adapter.sendResult(true, adapter.ads);
				}
				else {
					adapter.ads.setAdr(0);
					adapter.sendResult(false, adapter.ads);
				}
			}
		}
	}

}
