/* Stand-in for the GDT ad SDK (not available here): a splash that, on the main looper, is
 * presented and then dismissed for a non-empty position id, and gets no ad for an empty one. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAD
{
	public SplashAD(Activity activity, ViewGroup container, String appId, final String posId,
			final SplashADListener listener)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (posId == null || posId.length() == 0)
				{
					listener.onNoAD(501);
					return;
				}
				listener.onADPresent();
				listener.onADDismissed();
			}
		});
	}
}
