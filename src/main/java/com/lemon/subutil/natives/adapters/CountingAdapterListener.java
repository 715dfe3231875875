/*
 * Wraps an optional caller listener so that each attach or click is forwarded to it first and then
 * reported to the platform adapter's show or click tracking. The inherited isSendShow and
 * isSendClick flags start true and are cleared after the first report, so later calls only log.
 */
package com.lemon.subutil.natives.adapters;

import android.view.ViewGroup;

import com.lemon.subutil.natives.statistics.AdsCount;
import com.lemon.subutil.util.L;

final class CountingAdapterListener extends SubutilNativeAdapterCountListeneParent implements SubutilNativeAdapterListener {
	private final SubutilNativeCustomEventPlatformAdapter platformAdapter;
	private SubutilNativeAdapterListener delegate;
	private AdsCount count;

	public CountingAdapterListener(SubutilNativeCustomEventPlatformAdapter platformAdapter,
									AdsCount count, SubutilNativeAdapterListener delegate) {
		super();
		this.platformAdapter = platformAdapter;
		this.count = count;
		this.delegate = delegate;
	}

	@Override
	public final void onClickAd() {
		// A null delegate skips forwarding but still lets the click be tracked.
		if (delegate != null) {
			delegate.onClickAd();
		}
		// addNativeAdInfo builds one instance per ad, so each ad's click is tracked at most once
		// however often it is clicked.
		if (isSendClick) {
			platformAdapter.sendonClickAd(count);
			isSendClick = false;
		} else {
			L.d("AdsMOGO SDK","Do not send onClickAd");
		}
	}

	@Override
	public final void onAttachAdView(ViewGroup viewGroup) {
		if (delegate != null) {
			delegate.onAttachAdView(viewGroup);
		}
		if (isSendShow) {
			platformAdapter.sendOnAttachAdView(count);
			isSendShow = false;
		} else {
			L.d("AdsMOGO SDK","Do not send OnAttachAdView");
		}
	}
}
