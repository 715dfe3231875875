/* Stand-in for the Baidu ad SDK (not available here): a banner view that reports ready for a
 * non-empty id and failed for an empty one, on the main looper. No network. */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends RelativeLayout
{
	static String appSid;
	AdViewListener listener;

	public AdView(Context context)
	{
		super(context);
	}

	public static void setAppSid(Context context, String sid)
	{
		appSid = sid;
	}

	/** Without AdService the banner is asked for with the app sid alone. */
	public void setListener(AdViewListener listener)
	{
		this.listener = listener;
		request(appSid);
	}

	void request(final String id)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener == null)
					return;
				if (id == null || id.length() == 0)
				{
					listener.onAdFailed("ad id is empty");
					return;
				}
				TextView text = new TextView(getContext());
				text.setText("Baidu ad");
				addView(text);
				setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (listener != null)
							listener.onAdClick(new JSONObject());
					}
				});
				listener.onAdReady(AdView.this);
				listener.onAdShow(new JSONObject());
			}
		});
	}
}
