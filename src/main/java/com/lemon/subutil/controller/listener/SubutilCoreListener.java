package com.lemon.subutil.controller.listener;

import android.view.ViewGroup;

/**
 * What an adapter reports to the core that runs it.
 */
public interface SubutilCoreListener {
	void requestAdFail(ViewGroup view);

	/**
	 * adType is the type of the ad that loaded; SubutilInterstitialCore ignores it.
	 */
	void requestAdSuccess(ViewGroup view, int adType);

	/**
	 * SubutilInterstitialCore treats this form like the two-argument one and drops width and
	 * height.
	 */
	void requestAdSuccess(ViewGroup view, int adType, int width, int height);

	void onShowInterstitialAd();

	void onCloseInterstitialAd();

	void onClickInterstitialAd();

	void playEnd();

	void ErrorPlayEnd();
}
