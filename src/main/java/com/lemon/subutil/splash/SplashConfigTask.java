/*
 * Gives the splash a fresh SubutilConfigCenter built from the constructor arguments, replacing any
 * earlier center on each run. It then schedules a ConfigFetchRunnable on the splash's executor
 * with zero delay. The fetch is queued only after the size, app id, views, express mode,
 * placement, ad type, country and png size are all set.
 */
package com.lemon.subutil.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.lemon.subutil.ads.ConfigFetchRunnable;
import com.lemon.subutil.controller.CountryHelper;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilScreenCalc;
import com.lemon.subutil.util.SubutilSplashMode;

import java.util.concurrent.TimeUnit;

final class SplashConfigTask implements Runnable {
	private SubutilSplash splash;
	private Activity activity;
	private String appId;
	private ViewGroup view;
	private ViewGroup customView;
	private int width;
	private int height;
	private SubutilSplashMode mode;
	
	public SplashConfigTask(SubutilSplash splash, SubutilSplash splash2, Activity activity, String appId,
			ViewGroup view, ViewGroup customView, int width, int height,
			SubutilSplashMode mode) {
		super();
		this.splash = splash;
		this.activity = activity;
		this.appId = appId;
		this.view = view;
		this.customView = customView;
		this.width = width;
		this.height = height;
		this.mode = mode;
	}

	@Override
	public final void run() {
		splash.configCenter = new SubutilConfigCenter();
		splash.configCenter.setWidth(width);
		splash.configCenter.setHeight(height);
		splash.configCenter.setAppid(appId);
		splash.configCenter.setView(view);
		splash.configCenter.setCustomView(customView);
		splash.configCenter.setExpressMode(true);
		// FULLSCREEN maps to 1, TOP to 2 and BOTTOM to 3. A null mode, or any other value, leaves
		// adps unset on the new center.
		if(mode != null){
			if(mode.equals(SubutilSplashMode.FULLSCREEN))splash.configCenter.setAdps(1);
			else if(mode.equals(SubutilSplashMode.TOP))splash.configCenter.setAdps(2);
			else if(mode.equals(SubutilSplashMode.BOTTOM))splash.configCenter.setAdps(3);
		}
		// Ad type 32 is set on every splash config, whatever the mode.
		splash.configCenter.setAdType(32);
		splash.configCenter.setCountryCode(CountryHelper.getCountryCode(activity));
		splash.configCenter.setPngSize(SubutilScreenCalc.getPngSize(activity));
		L.d_developer("AdsMOGO SDK","getInfo start");
		// This call comes after every setter above, so the center is complete before the fetch is
		// queued.
		splash.executor.scheduleTask(new ConfigFetchRunnable(splash, splash), 0L, TimeUnit.SECONDS);
	}
}
