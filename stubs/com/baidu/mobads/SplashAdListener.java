/* Stand-in for the Baidu ad SDK (not available here): splash listener. */
package com.baidu.mobads;

public interface SplashAdListener
{
	void onAdClick();

	void onAdDismissed();

	void onAdPresent();

	void onAdFailed(String reason);
}
