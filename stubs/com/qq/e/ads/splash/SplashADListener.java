/* Stand-in for the GDT ad SDK (not available here): splash listener. */
package com.qq.e.ads.splash;

public interface SplashADListener
{
	void onADDismissed();

	void onADPresent();

	void onNoAD(int errorCode);
}
