/* Stand-in for the Baidu ad SDK (not available here): a splash that, on the main looper, is
 * presented and then dismissed for a non-empty ad place id, and fails for an empty one. */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAd
{
	public SplashAd(Context context, ViewGroup container, final SplashAdListener listener,
			final String adPlaceId, boolean canClick)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (adPlaceId == null || adPlaceId.length() == 0)
				{
					listener.onAdFailed("ad place id is empty");
					return;
				}
				listener.onAdPresent();
				listener.onAdDismissed();
			}
		});
	}

	public static void setAppSid(Context context, String sid)
	{
		AdView.appSid = sid;
	}
}
