/* Stand-in for the GDT ad SDK (not available here): banner listener. */
package com.qq.e.ads.banner;

public interface BannerADListener
{
	void onADReceiv();

	void onNoAD(int errorCode);

	void onADClicked();

	void onADExposure();

	void onADClosed();

	void onADLeftApplication();

	void onADOpenOverlay();

	void onADCloseOverlay();
}
