/* Stand-in for the Adwo ad SDK (not available here): a banner view that requests its ad as soon
 * as it has a listener, and on the main looper receives one for a non-empty pid and fails for an
 * empty one. No network. */
package com.sixth.adwoad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdwoAdView extends RelativeLayout
{
	private final String pid;
	private AdListener listener;

	public AdwoAdView(Context context, String pid, boolean testMode, int type)
	{
		super(context);
		this.pid = pid;
	}

	public void setBannerMatchScreenWidth(boolean match)
	{
	}

	public void setAggChannelId(byte channelId)
	{
	}

	public void setListener(AdListener adListener)
	{
		listener = adListener;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener == null)
					return;
				if (pid == null || pid.length() == 0)
				{
					listener.onFailedToReceiveAd(AdwoAdView.this, new ErrorCode("pid is empty"));
					return;
				}
				TextView text = new TextView(getContext());
				text.setText("Adwo ad");
				addView(text);
				listener.onReceiveAd(AdwoAdView.this);
			}
		});
	}
}
