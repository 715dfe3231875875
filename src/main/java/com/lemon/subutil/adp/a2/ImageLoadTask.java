/*
 * Fetches the image at imageUrl through SubutilItlAdapter.fetchImageBytes, inlines it into the
 * adapter's ad HTML as a base64 data URI, then reports the interstitial request result. A null URL
 * skips the fetch and reports success.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.encryption.EtmobBase64;
import com.lemon.subutil.util.L;

final class ImageLoadTask implements Runnable {
	
	private SubutilItlAdapter adapter;
	
	private String imageUrl;
	
	ImageLoadTask(SubutilItlAdapter adapter, String imageUrl) {
		this.adapter = adapter;
		this.imageUrl = imageUrl;
	}

	public final void run() {
		if (imageUrl != null) {
			byte[] b = SubutilItlAdapter.fetchImageBytes(imageUrl);
			if (b != null) {
				try {
					String base64str = EtmobBase64.encodeToString(b, 0);
					// String.replace swaps every occurrence of the URL in the HTML, not only the
					// first; an exception here reports false and returns before the success
					// report.
					adapter.adInfo.setAd_html(adapter.adInfo.getAd_html().replace(imageUrl, "data:image/jpeg;base64," + base64str));
				} catch (Exception e) {
					L.e("AdsMOGO SDK", e.getMessage());
					adapter.sendInterstitialRequestResult(false);
					return;
				}
			} else {
				adapter.sendInterstitialRequestResult(false);
				return;
			}
		}

		adapter.sendInterstitialRequestResult(true);
		L.i("AdsMOGO SDK", "real_ad_url" + imageUrl);
	}

}
