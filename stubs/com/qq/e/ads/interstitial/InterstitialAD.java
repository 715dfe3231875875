/* Stand-in for the GDT ad SDK (not available here): an interstitial that loads for a non-empty
 * position id and shows as a dialog; closing the dialog closes the ad. No network. */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class InterstitialAD
{
	private final Activity activity;
	private final String posId;
	private InterstitialADListener listener;

	public InterstitialAD(Activity activity, String appId, String posId)
	{
		this.activity = activity;
		this.posId = posId;
	}

	public void setADListener(InterstitialADListener listener)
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
					listener.onNoAD(501);
				else
					listener.onADReceive();
			}
		});
	}

	public void show()
	{
		Dialog dialog = new Dialog(activity);
		TextView text = new TextView(activity);
		text.setText("GDT ad");
		text.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
					listener.onADClicked();
			}
		});
		dialog.setContentView(text);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface d)
			{
				if (listener != null)
					listener.onADClosed();
			}
		});
		dialog.show();
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener == null)
					return;
				listener.onADOpened();
				listener.onADExposure();
			}
		});
	}
}
