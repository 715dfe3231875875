package com.lemon.subutil.ycm.android.ads.api;

/**
 * 横幅广告回调.
 */
public interface AdBannerListener {

	void onReceiveAd(AdView view);

	void onFailedToReceiveAd(AdView view);

	void onClickBanner(AdView view);
}
