/*
 * Ties one loaded SDK ad to the app's view events. onAttachAdView and onClickAd each pass the
 * event on to the ad's NativeADDataRef and then report it through the adapter with this ad's own
 * AdsCount. The isSendShow and isSendClick flags from the parent are cleared after the first
 * report, so later events of the same kind are not counted again.
 */
package com.lemon.subutil.natives.adapters.sdk;

import android.view.ViewGroup;

import com.lemon.subutil.natives.adapters.SubutilNativeAdapterCountListeneParent;
import com.lemon.subutil.natives.adapters.SubutilNativeAdapterListener;
import com.lemon.subutil.natives.statistics.AdsCount;
import com.lemon.subutil.util.L;
import com.qq.e.ads.nativ.NativeADDataRef;

/**
 * 广点通广告监听器
 * 
 */
class GuangDianTongItemListener extends
		SubutilNativeAdapterCountListeneParent implements
		SubutilNativeAdapterListener {
	final GuangDianTongAdapter adapter;
	private NativeADDataRef adRef;
	/**
	 * Remembered by onAttachAdView and passed to onClicked. A click that comes before any attach
	 * passes null.
	 */
	private ViewGroup container;

	/** 广告计数类 */
	private AdsCount adsCount;

	public GuangDianTongItemListener(GuangDianTongAdapter adapter,
			NativeADDataRef adRef, AdsCount ads) {
		this.adapter = adapter;
		this.adsCount = ads;
		this.adRef = adRef;
	}

	@Override
	public void onAttachAdView(ViewGroup view) {
		container = view;

		/** 去广告曝光 */
		adRef.onExposured(view);
		if (isSendShow) {
			adapter.sendOnAttachAdView(adsCount);
			isSendShow = false;
		} else {
			L.d("NativeCore", "Do not send OnAttachAdView");
		}
	}

	@Override
	public void onClickAd() {
		adRef.onClicked(container);
		if (isSendClick) {
			adapter.sendonClickAd(adsCount);
			isSendClick = false;
		} else {
			L.d("NativeCore", "Do not send onClickAd");
		}
	}
}
