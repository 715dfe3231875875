/*
 * Holds one native ad's content map and forwards view attachment and clicks to an adapter
 * listener. setSubutilNativeAdapterListener must be called before clickAd, or before attachAdView
 * with a non-null view, because both call the listener directly.
 */
package com.lemon.subutil.natives;

import android.view.ViewGroup;

import com.lemon.subutil.natives.adapters.SubutilNativeAdapterListener;
import com.lemon.subutil.util.L;

import java.util.HashMap;

/**
 * Subutil Native AdInfo
 * 
 *
 */
public class SubutilNativeAdInfo {
	
	private HashMap content;
	private SubutilNativeAdapterListener adapterListener;
	
	public void attachAdView(ViewGroup adView) {
		// A null view is only logged and the listener is not called.
		if (adView != null) {
			L.d("AdsMOGO SDK", "SubutilNativeAdInfo attachAdView");
			adapterListener.onAttachAdView(adView);
		} else {
			L.e("AdsMOGO SDK", "SubutilNativeAdInfo attachAdView is null");
		}
	}
	
	public void clickAd() {
		adapterListener.onClickAd();
	}
	
	public HashMap getContent() {
		return content;
	}
	
	public void setContent(HashMap content) {
		this.content = content;
	}
	
	public void setSubutilNativeAdapterListener(SubutilNativeAdapterListener listener) {
		this.adapterListener = listener;
		
	}

}
