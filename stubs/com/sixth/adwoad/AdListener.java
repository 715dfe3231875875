/* Stand-in for the Adwo ad SDK (not available here): banner listener. */
package com.sixth.adwoad;

import android.view.View;

public interface AdListener
{
	void onDismissScreen();

	void onReceiveAd(Object ad);

	void onFailedToReceiveAd(View view, ErrorCode errorCode);

	void onPresentScreen();
}
