/*
 * Callbacks that an ad's view code calls when the ad view is attached or the ad is clicked.
 */
package com.lemon.subutil.natives.adapters;

import android.view.ViewGroup;

public interface SubutilNativeAdapterListener {

	void onAttachAdView(ViewGroup viewGroup);

	void onClickAd();
}
