package com.lemon.subutil.natives.adapters.api;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lemon.subutil.natives.adapters.SubutilNativeAdapterCountListeneParent;
import com.lemon.subutil.natives.adapters.SubutilNativeAdapterListener;
import com.lemon.subutil.natives.service.ActService;
import com.lemon.subutil.natives.statistics.AdsCount;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;

/**
 * Listener for a native S2S ad: reports show and click events and,
 * for install-type ads, starts the ActService tracking.
 *
 */
final class S2sAdListener extends SubutilNativeAdapterCountListeneParent implements
		SubutilNativeAdapterListener {
	
	/** The adapter. */
	private SubutilNativeS2sAdapter adapter;

	/** The ad count. */
	private AdsCount adsCount;
	
	/** The installUrl. */
	private String installUrl;
	
	/** The reportUrl. */
	private String reportUrl;
	
	/** The packageName. */
	private String packageName;
	
	/** The latype. */
	private int latype;

	/**
	 * Instantiates a new s2s ad listener.
	 *
	 * @param adapter the adapter
	 * @param adsCount the ad count
	 * @param latype the latype
	 * @param pkg the pkg
	 * @param iurl the iurl
	 * @param rurl the rurl
	 */
	public S2sAdListener(final SubutilNativeS2sAdapter adapter,
			final AdsCount adsCount, final int latype, final String pkg,
			final String iurl, final String rurl) {
		// Install tracking in onClickAd needs a package name, latype 2 and at least one of the two
		// URLs.
		this.adapter = adapter;
		this.adsCount = adsCount;
		this.packageName = pkg;
		this.installUrl = iurl;
		this.reportUrl = rurl;
		this.latype = latype;
	}

	/**
	 * Instantiates a new s2s ad listener.
	 *
	 * @param adapter the adapter
	 * @param adsCount the ad count
	 */
	public S2sAdListener(SubutilNativeS2sAdapter adapter, AdsCount adsCount) {
		// This form leaves packageName null, so onClickAd never starts install tracking.
		this.adapter = adapter;
		this.adsCount = adsCount;
	}

	@Override
	public final void onAttachAdView(ViewGroup contentView) {
		// The flag comes from the parent. It is cleared after the first send, so repeated attaches
		// are only logged.
		if (isSendShow) {
			adapter.sendOnAttachAdView(adsCount);
			isSendShow = false;
		}
		else {
			L.d("AdsMOGO SDK", "Do not send OnAttachAdView");
		}
	}

	@Override
	public final void onClickAd() {
		if (isSendClick) {
			adapter.sendonClickAd(adsCount);
			isSendClick = false;
		}
		else {
			L.d("AdsMOGO SDK", "Do not send onClickAd");
		}
		// Tracking also needs the GET_TASKS permission. Without the URLs or the permission, only a
		// warning is logged.
		if (!TextUtils.isEmpty(packageName) && latype == 2) {
			if (TextUtils.isEmpty(installUrl) && TextUtils.isEmpty(reportUrl)) {
				L.w("AdsMOGO SDK", adapter.getRation().name + " cpa iurl and rurl is null");
			}
			else {
				if (GetUserInfo.isPermission(adapter.activity, "android.permission.GET_TASKS")) {
					Intent intent = new Intent(adapter.activity, ActService.class);
					intent.putExtra("rurl", reportUrl);
					intent.putExtra("iurl", installUrl);
					intent.putExtra("pkg", packageName);
					// Click time in epoch milliseconds.
					intent.putExtra("package_time", System.currentTimeMillis());
					adapter.activity.startService(intent);
				}
				else {
					L.w("AdsMOGO SDK", "Not add android.permission.GET_TASKS");
				}	
			}
		}
	}

}
