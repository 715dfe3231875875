/* Stand-in for the SmartMAD ad SDK (not available here): a banner view that requests its ad as
 * soon as it has a listener, and on the main looper receives one for a non-empty ad space id and
 * fails for an empty one. No network. */
package cn.smartmad.ads.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SMAdBannerView extends RelativeLayout
{
	private final String adSpaceId;
	private SMAdBannerListener listener;

	public SMAdBannerView(Context context, String adSpaceId, int bannerSize)
	{
		super(context);
		this.adSpaceId = adSpaceId;
		setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
					listener.onClickedAd();
			}
		});
	}

	public void setSMAdBannerListener(SMAdBannerListener listener)
	{
		this.listener = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				SMAdBannerListener l = SMAdBannerView.this.listener;
				if (l == null)
					return;
				if (adSpaceId == null || adSpaceId.length() == 0)
				{
					l.onFailedToReceiveAd(SMAdBannerView.this, SMRequestEventCode.INVALID_AD_SPACE_ID);
					return;
				}
				TextView text = new TextView(getContext());
				text.setText("SmartMAD ad");
				addView(text);
				l.onReceivedAd(SMAdBannerView.this);
			}
		});
	}
}
