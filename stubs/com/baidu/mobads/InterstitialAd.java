/* Stand-in for the Baidu ad SDK (not available here): an interstitial that loads for a non-empty
 * ad place id and shows as a dialog; closing the dialog dismisses the ad. No network. */
package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class InterstitialAd
{
	private final String adPlaceId;
	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String adPlaceId)
	{
		this.adPlaceId = adPlaceId;
	}

	public static void setAppSid(Context context, String sid)
	{
		AdView.appSid = sid;
	}

	public void setListener(InterstitialAdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener == null)
					return;
				if (adPlaceId == null || adPlaceId.length() == 0)
					listener.onAdFailed("ad place id is empty");
				else
					listener.onAdReady();
			}
		});
	}

	public void showAd(Activity activity)
	{
		final Dialog dialog = new Dialog(activity);
		TextView text = new TextView(activity);
		text.setText("Baidu ad");
		text.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
					listener.onAdClick(InterstitialAd.this);
			}
		});
		dialog.setContentView(text);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface d)
			{
				if (listener != null)
					listener.onAdDismissed();
			}
		});
		dialog.show();
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener != null)
					listener.onAdPresent();
			}
		});
	}
}
