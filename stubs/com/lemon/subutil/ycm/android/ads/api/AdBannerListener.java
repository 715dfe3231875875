package com.lemon.subutil.ycm.android.ads.api;

/**
 * Stand-in for the AdChina (ycm) ad SDK (not available here): its banner callbacks.
 */
public interface AdBannerListener {

	void onReceiveAd(AdView view);

	void onFailedToReceiveAd(AdView view);

	void onClickBanner(AdView view);
}
