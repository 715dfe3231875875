/* Stand-in for the GDT ad SDK (not available here): interstitial listener. */
package com.qq.e.ads.interstitial;

public interface InterstitialADListener
{
	void onADClicked();

	void onADClosed();

	void onADExposure();

	void onADLeftApplication();

	void onADOpened();

	void onADReceive();

	void onNoAD(int errorCode);
}
