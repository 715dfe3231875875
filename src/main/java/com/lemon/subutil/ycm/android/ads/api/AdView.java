package com.lemon.subutil.ycm.android.ads.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/**
 * Stand-in for the AdChina (ycm) banner view: the ad network's service is not part of this
 * project, so start() never gets an ad and reports onFailedToReceiveAd on the main thread.
 */
public class AdView extends RelativeLayout {

	private AdBannerListener listener;

	public AdView(Activity activity, String adSpaceId, boolean animation, boolean test) {
		super(activity);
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
				if (listener != null) {
					listener.onFailedToReceiveAd(AdView.this);
				}
			}
		});
	}
}
