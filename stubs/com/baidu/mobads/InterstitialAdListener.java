/* Stand-in for the Baidu ad SDK (not available here): interstitial listener. */
package com.baidu.mobads;

public interface InterstitialAdListener
{
	void onAdPresent();

	void onAdReady();

	void onAdFailed(String reason);

	void onAdDismissed();

	void onAdClick(InterstitialAd ad);
}
