/* Stand-in for the GDT ad SDK (not available here): a banner view that, on the main looper,
 * receives an ad for a non-empty position id and none for an empty one. No network. */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerView extends FrameLayout
{
	private final String posId;
	private BannerADListener listener;

	public BannerView(Activity activity, ADSize size, String appId, String posId)
	{
		super(activity);
		this.posId = posId;
		setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
					listener.onADClicked();
			}
		});
	}

	public void setRefresh(int seconds)
	{
	}

	public void setADListener(BannerADListener listener)
	{
		this.listener = listener;
	}

	public void loadAD()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener == null)
					return;
				if (posId == null || posId.length() == 0)
				{
					listener.onNoAD(501);
					return;
				}
				TextView text = new TextView(getContext());
				text.setText("GDT ad");
				addView(text);
				listener.onADReceiv();
			}
		});
	}

	/** Stops the banner's callbacks. */
	public void destroy()
	{
		listener = null;
	}
}
