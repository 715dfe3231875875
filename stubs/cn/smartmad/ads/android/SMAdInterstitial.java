/* Stand-in for the SmartMAD ad SDK (not available here): an interstitial that loads for a
 * non-empty ad space id and shows as a dialog; closing the dialog detaches it. No network. */
package cn.smartmad.ads.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class SMAdInterstitial
{
	private final Context context;
	private final String adSpaceId;
	private SMAdInterstitialListener listener;

	public SMAdInterstitial(Context context, String adSpaceId, int type)
	{
		this.context = context;
		this.adSpaceId = adSpaceId;
	}

	public void setSMAdInterstitialListener(SMAdInterstitialListener listener)
	{
		this.listener = listener;
	}

	public void requestAd()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener == null)
					return;
				if (adSpaceId == null || adSpaceId.length() == 0)
					listener.onFailedToReceiveAd(SMAdInterstitial.this, SMRequestEventCode.INVALID_AD_SPACE_ID);
				else
					listener.onReceiveAd(SMAdInterstitial.this);
			}
		});
	}

	public void show()
	{
		Dialog dialog = new Dialog(context);
		TextView text = new TextView(context);
		text.setText("SmartMAD ad");
		text.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
					listener.onClickAd();
			}
		});
		dialog.setContentView(text);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface d)
			{
				if (listener != null)
					listener.onDetachedFromScreen(SMAdInterstitial.this);
			}
		});
		dialog.show();
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener != null)
					listener.onAttachedToScreen(SMAdInterstitial.this);
			}
		});
	}
}
