/* Stand-in for the Baidu ad SDK (not available here): a video view that is prepared for a
 * non-empty ad place id and, once started, finishes after the requested duration. No network. */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class VideoAdView extends RelativeLayout
{
	public enum VideoDuration
	{
		DURATION_15_SECONDS(15), DURATION_30_SECONDS(30), DURATION_45_SECONDS(45);

		final int seconds;

		VideoDuration(int seconds)
		{
			this.seconds = seconds;
		}
	}

	public enum VideoSize
	{
		SIZE_16x9
	}

	private final String adPlaceId;
	private VideoAdViewListener listener;
	private VideoAdRequest request;
	private boolean prepared;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public VideoAdView(Context context, String adPlaceId)
	{
		super(context);
		this.adPlaceId = adPlaceId;
		setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
					listener.onVideoClickAd();
			}
		});
	}

	public static void setAppSid(Context context, String sid)
	{
		AdView.appSid = sid;
	}

	public void setListener(VideoAdViewListener listener)
	{
		this.listener = listener;
	}

	public void requestAd(VideoAdRequest request)
	{
		this.request = request != null ? request : new VideoAdRequest();
		prepared = false;
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener == null)
					return;
				if (adPlaceId == null || adPlaceId.length() == 0)
					listener.onVideoError();
				else
				{
					prepared = true;
					listener.onVideoPrepared();
				}
			}
		});
	}

	public void startVideo()
	{
		if (!prepared)
			return;
		final TextView text = new TextView(getContext());
		text.setText("Baidu video ad");
		// Only a text label is shown here, while the Baidu SDK plays a video ad in this view.
		addView(text);
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener != null)
					listener.onVideoStart();
			}
		});
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				removeView(text);
				if (listener != null)
					listener.onVideoFinish();
			}
		}, request.duration.seconds * 1000L);
	}
}
