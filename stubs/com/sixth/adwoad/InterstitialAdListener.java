/* Stand-in for the Adwo ad SDK (not available here): interstitial and splash listener. */
package com.sixth.adwoad;

public interface InterstitialAdListener
{
	void OnShow();

	void onAdDismiss();

	void onLoadAdComplete();

	void onReceiveAd();

	void onFailedToReceiveAd(ErrorCode errorCode);
}
