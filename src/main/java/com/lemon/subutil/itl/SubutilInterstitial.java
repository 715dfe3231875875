/*
 * Builds the config center on a background TaskScheduler and fetches the config there with
 * ConfigFetchRunnable. It then creates SubutilInterstitialCore on the main thread once
 * isReadyLoadAd is called. Listener callbacks are posted to the main-looper handler. Until those
 * steps have run, getSubutilConfigCenter returns null and isReady returns false.
 */
package com.lemon.subutil.itl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lemon.subutil.ads.ConfigFetchRunnable;
import com.lemon.subutil.controller.CountryHelper;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.util.SubutilScreenCalc;
import com.lemon.subutil.util.TaskScheduler;

import java.lang.ref.WeakReference;

/**
 * 插屏广告, 或其他类型的全屏广告(视频). 用法: new SubutilInterstitial(activity, appKey),
 * setSubutilInterstitialListener, 收到 onInterstitialReady 后 showInterstitialAd().
 */
public class SubutilInterstitial implements SubutilConfigInterface {

	/** 插屏广告类型 */
	private static final int AD_TYPE = 128;

	/**
	 * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
	 */
	public Handler handler;

	private WeakReference<Activity> activityReference;

	private SubutilConfigCenter configCenter;

	private TaskScheduler scheduler;

	private SubutilInterstitialListener listener;

	private SubutilInterstitialCore core;

	public SubutilInterstitial(Activity activity, String appKey) {
		this(activity, appKey, AD_TYPE, null);
	}

	/**
	 * 指定广告类型(如视频 8)的插屏; 视频在开发者的容器 view 中准备和播放.
	 */
	public SubutilInterstitial(final Activity activity, final String appKey, final int adType, final ViewGroup view) {
		// getActivityReference().get() can return null once the activity is collected.
		activityReference = new WeakReference<Activity>(activity);
		handler = new Handler(Looper.getMainLooper());
		scheduler = new TaskScheduler();
		scheduler.execute(new Runnable() {
			@Override
			public void run() {
				SubutilConfigCenter center = new SubutilConfigCenter();
				center.setIsJsCount(false);
				center.setAppid(appKey);
				center.setAdType(adType);
				center.setView(view);
				center.setCountryCode(CountryHelper.getCountryCode(activity));
				center.setPngSize(SubutilScreenCalc.getPngSize(activity));
				// Assigned after all the setters, just before the fetch runs on this same thread.
				configCenter = center;
				// run() is called directly, so the fetch happens on the scheduler thread and not
				// in a further task.
				new ConfigFetchRunnable(SubutilInterstitial.this, SubutilInterstitial.this).run();
			}
		});
	}

	public void setSubutilInterstitialListener(SubutilInterstitialListener listener) {
		this.listener = listener;
	}

	public SubutilInterstitialListener getInterstitialListener() {
		return listener;
	}

	/** 已有加载好的插屏 */
	public boolean isReady() {
		// False before the config loads, while a new ad is being requested, and after a show until
		// the next ad loads.
		return core != null && core.ready;
	}

	/** 展示加载好的插屏 */
	public void showInterstitialAd() {
		if (core != null) {
			// Does nothing before the core exists.
			core.showInterstitialAd(false);
		}
	}

	@Override
	public WeakReference<Activity> getActivityReference() {
		return activityReference;
	}

	@Override
	public SubutilConfigCenter getSubutilConfigCenter() {
		return configCenter;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public TaskScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public boolean getIsOtherSizes() {
		return false;
	}

	/** 插屏自己弹出窗口, 不放进容器 */
	@Override
	public void addMogoView(ViewGroup view, RelativeLayout.LayoutParams params) {
	}

	@Override
	public boolean getDownloadIsShowDialog() {
		return false;
	}

	@Override
	public void isReadyLoadAd() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The core is created once and reused; each later call restarts the rotation from
				// the first ration.
				if (core == null) {
					core = new SubutilInterstitialCore(SubutilInterstitial.this);
				}
				core.start();
			}
		});
	}

	@Override
	public void isSplashNotGetInfo() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					// The missing config is reported as a failed load.
					listener.onInterstitialFailed();
				}
			}
		});
	}
}
