/* Stand-in for the Adwo ad SDK (not available here): an interstitial or splash that loads for a
 * non-empty pid and shows as a dialog; closing the dialog dismisses the ad. No network. */
package com.sixth.adwoad;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class InterstitialAd
{
	private final Context context;
	private final String pid;
	private final InterstitialAdListener listener;
	private Dialog dialog;

	public InterstitialAd(Context context, String pid, boolean testMode, InterstitialAdListener listener)
	{
		this.context = context;
		this.pid = pid;
		this.listener = listener;
	}

	public void setDesireAdForm(byte form)
	{
	}

	public void setDesireAdType(byte type)
	{
	}

	public void prepareAd()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (pid == null || pid.length() == 0)
				{
					listener.onFailedToReceiveAd(new ErrorCode("pid is empty"));
					return;
				}
				listener.onReceiveAd();
				listener.onLoadAdComplete();
			}
		});
	}

	public void displayAd()
	{
		dialog = new Dialog(context);
		TextView text = new TextView(context);
		text.setText("Adwo ad");
		dialog.setContentView(text);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface d)
			{
				listener.onAdDismiss();
			}
		});
		dialog.show();
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				listener.OnShow();
			}
		});
	}

	public void dismiss()
	{
		if (dialog != null)
			dialog.dismiss();
	}
}
