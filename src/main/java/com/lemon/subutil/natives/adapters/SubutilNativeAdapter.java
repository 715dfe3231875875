/*
 * Base for native ad adapters: it holds the ration, a weak reference to the activity, the
 * statistics record and the core listener, and it runs a per-request timeout timer. Subclasses
 * start the timer, load ads into infos and call sendResult, which cancels the timer and passes
 * only the first success or failure to the listener. If the timer fires first, requestTimeOut runs
 * on the Timer's background thread.
 */
package com.lemon.subutil.natives.adapters;

import android.app.Activity;

import com.lemon.subutil.natives.SubutilNativeAdInfo;
import com.lemon.subutil.natives.config.SubutilNativeConfigData;
import com.lemon.subutil.natives.controller.SubutilNativeCoreListener;
import com.lemon.subutil.natives.model.Ration;
import com.lemon.subutil.natives.statistics.AdsCount;
import com.lemon.subutil.util.L;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;

public abstract class SubutilNativeAdapter {
	/**
	 * Default timeout in milliseconds, used until a ration with a non-zero timeOut replaces it in
	 * startTimer.
	 */
	private int timeOutMillis = 8000;
	protected static int TIMEOUT_TIME = 15000;
	public static final int NETWORK_TYPE_CUSTOM = 9;
	public static final int NETWORK_TYPE_EXCHANGE = 45;
	public static final int NETWORK_TYPE_PREMIUMAD = 48;
	public static final int NETWORK_TYPE_RECOMMENDAD = 54;
	public static final int NETWORK_TYPE_TANX = 55;
	public static final int NETWORK_TYPE_GUANGDIANTONG = 107;
	public static final int NETWORK_TYPE_ADWO = 33;
	public static final int NETWORK_TYPE_INMOBI = 18;
	public static final int NETWORK_TYPE_MOBISAGE = 31;
	public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_1 = 81;
	public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_2 = 82;
	public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_3 = 83;
	private Ration ration = null;
	/**
	 * Stays null until a subclass resolves weakReference. sendResult drops results while it is
	 * null or finishing.
	 */
	public Activity activity;
	public AdsCount ads;
	private String appId = "";// APPID
	private SubutilNativeConfigData configData;
	public SubutilNativeCoreListener adsMogoNativeCoreListener;
	public SubutilNativeAdInfo adsMogoNativeAdInfo;
	public WeakReference weakReference;
	/**
	 * Filled by subclasses during a request and handed to onRequestSuccess.
	 */
	public List infos;
	private Timer timer;

	/**
	 * Only one success or failure result is reported per request.
	 */
	private boolean canSendResult = true;

	/**
	 * Only a weak reference to the activity is kept, so the adapter does not keep a closed
	 * activity alive.
	 */
	public SubutilNativeAdapter(Ration ration, Activity activity) {
		this.ration = ration;
		this.weakReference = new WeakReference(activity);
	}

	protected void finalize() {
		L.v("AdsMOGO SDK",
				"SubutilNativeAdapter finalize,type:" + getRation().type);
	}

	/**
	 * Makes a shallow copy. It returns null when the runtime class does not implement Cloneable.
	 */
	public Object clone() {
		SubutilNativeAdapter o = null;
		try {
			o = (SubutilNativeAdapter) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	public abstract void handle(int type);

	public SubutilNativeCoreListener getSubutilNativeCoreListener() {
		return adsMogoNativeCoreListener;
	}

	public void setSubutilNativeCoreListener(
			SubutilNativeCoreListener adsMogoNativeCoreListener) {
		this.adsMogoNativeCoreListener = adsMogoNativeCoreListener;
	}

	public String getAppID() {
		return appId;
	}

	public void setAppID(String appID) {
		appId = appID;
	}

	/**
	 * Must run before a request, because handle and the result paths write to ads. It copies appId
	 * as it is now, so setAppID has to be called first.
	 */
	public void initAdsCount() {
		ads = new AdsCount();
		ads.setName(ration.name);
		ads.setNid(ration.nid);
		ads.setType(ration.type);
		ads.setAppid(appId);
		ads.setAdsize("80");
	}

	public Ration getRation() {
		return ration;
	}

	public void setRation(Ration ration) {
		this.ration = ration;
	}

	public void sendOnAttachAdView(AdsCount ads) {
		if (adsMogoNativeCoreListener != null) {
			adsMogoNativeCoreListener.onShowSuccess(ads);
		}
	}

	public void sendonClickAd(AdsCount ads) {
		if (adsMogoNativeCoreListener != null) {
			adsMogoNativeCoreListener.onClickAd(ads);

		}
	}

	/**
	 * Checks run in this order: stop the timer, require a live activity, then require a listener
	 * and an unused result slot. canSendResult is private and only cleared here, so each adapter
	 * instance reports once. For example, a success at 3 s makes a later timeout report go only to
	 * the log.
	 */
	public void sendResult(boolean isSuccess, AdsCount ads) {
		shoutdownTimer();
		if (activity != null && !activity.isFinishing()) {
			if (adsMogoNativeCoreListener != null && canSendResult) {
				if (!isSuccess)
					adsMogoNativeCoreListener.onRequestFailure(ads);
				else
					adsMogoNativeCoreListener.onRequestSuccess(infos, ads);
				canSendResult = false;
			} else
				L.e("AdsMOGO SDK", "Do not send,isSendRequstSuccessOrFailure is "+canSendResult);
		}
	}

	public void changeCurrentActivity() {
	}

	public abstract void finish();

	public void clearCache() {
	}

	/**
	 * Example: a ration timeOut of 5000 schedules the timeout at 5000 ms, while a timeOut of 0
	 * keeps the current value (8000 by default). A negative value starts no timer, so the request
	 * has no timeout.
	 */
	public void startTimer() {
		if (getRation().timeOut != 0) {
			timeOutMillis = getRation().timeOut;
		}
		L.i("AdsMOGO SDK", "startTimer time:" + timeOutMillis);
		if (timeOutMillis < 0) {
			L.e("AdsMOGO SDK", "startTimer time < 0");
			return;
		}

		// if timer is not null ,cancel it
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		// reset timer
		timer = new Timer();
		timer.schedule(new AdapterTimeoutTask(this), timeOutMillis);
	}

	/**
	 * Can be called any number of times; when no timer exists it does nothing beyond logging.
	 */
	public void shoutdownTimer() {
		L.i("AdsMOGO SDK", "shoutdownTimer");
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Does nothing here; subclasses override it to report the timeout.
	 */
	public void requestTimeOut() {
	}

	public SubutilNativeConfigData getSubutilNativeConfigData() {
		return configData;
	}

	public void setSubutilNativeConfigData(
			SubutilNativeConfigData subutilNativeConfigData) {
		configData = subutilNativeConfigData;
	}
}
