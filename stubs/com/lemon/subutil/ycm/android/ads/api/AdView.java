package com.lemon.subutil.ycm.android.ads.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/**
 * Stand-in for the AdChina (ycm) ad SDK (not available here): a banner view that reports an ad
 * received for a non-empty ad space id and failed for an empty one, on the main looper. No network.
 */
public class AdView extends RelativeLayout {

	private AdBannerListener listener;
	private final String adSpaceId;

	public AdView(Activity activity, String adSpaceId, boolean animation, boolean test) {
		super(activity);
		this.adSpaceId = adSpaceId;
	}

	public void setAdRefreshTime(int seconds) {
	}

	public void setAdBannerListener(AdBannerListener listener) {
		this.listener = listener;
	}

	public void start() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null && adSpaceId != null && adSpaceId.length() > 0) {
					listener.onReceiveAd(AdView.this);
				} else if (listener != null) {
					listener.onFailedToReceiveAd(AdView.this);
				}
			}
		});
	}
}
