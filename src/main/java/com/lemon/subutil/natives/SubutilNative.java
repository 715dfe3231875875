/*
 * Entry point that loads config for an app id in the background and then serves ad requests. The
 * constructor schedules a ConfigLoadTask. onConfigLoaded keeps valid data, schedules one
 * AudienceTask on the first valid load and replays a loadAd call made too early. loadAd posts an
 * AdLoadTask to the Handler, or marks the call pending when config is missing. The package-private
 * fields are read by those tasks.
 */
package com.lemon.subutil.natives;

import android.app.Activity;
import android.os.Handler;

import com.lemon.subutil.natives.config.ConfigCallback;
import com.lemon.subutil.natives.config.SubutilNativeConfigData;
import com.lemon.subutil.natives.controller.NativeAdController;
import com.lemon.subutil.natives.listener.SubutilNativeListener;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.TaskScheduler;

import java.util.concurrent.TimeUnit;

/**
 * Main interface for subutil native ads
 *
 */
public class SubutilNative implements ConfigCallback {
	String appId;
	Activity activity;
	SubutilNativeListener listener;
	NativeAdController adController;
	private TaskScheduler scheduler = new TaskScheduler();
	/**
	 * A no-argument Handler binds to the constructing thread's Looper, so this object must be
	 * built on a thread that has one; every AdLoadTask then runs on that thread.
	 */
	public final Handler handler = new Handler();
	private boolean firstConfig = true;
	private SubutilNativeConfigData configData;
	/**
	 * Use to indicate loadAd() method is called before config is loaded.
	 */
	private  boolean loadPending = false;

	public SubutilNative(Activity activity, String appId, SubutilNativeListener listener) {
		super();
		this.appId = appId;
		this.activity = activity;
		this.listener = listener;
		L.d_developer("AdsMOGO SDK", "Welcome to use Mogo SDK "
				+ "1.6.4" + "\n"
				+ "Your appId is " + this.appId + "\n"
				+ " adtype is " + "208");					
		L.d("AdsMOGO SDK", "Internal version number :" + "338");
		
		// load ad config from app id
		scheduler.scheduleTask(new ConfigLoadTask(this, activity, appId, this), 0, TimeUnit.SECONDS);
	}
	
	@Override
	public final void onConfigLoaded(SubutilNativeConfigData data) {
		L.d_developer("AdsMOGO SDK", "getInfo finish");
		int adn = data.getExtra().adn;
		// An adn of -1 marks an error reply. The data is dropped, the earlier configData stays in
		// place, and a pending load stays pending.
		if (adn == -1) {
			L.e("AdsMOGO SDK", "The service returns the number of error");
		} else {
			configData = data;
			// send audience
			if (firstConfig) {
				firstConfig = false;
				scheduler.scheduleTask(new AudienceTask(this, data),0,TimeUnit.SECONDS);
			}
			
			// loadAd runs before the flag is cleared; configData is set by now, so it posts a task
			// instead of setting the flag again.
			if (loadPending) {
				loadAd();
				loadPending = false;
			}
		}
	}

	/**
	 * <p>Load an ad from ad network.</p>
	 */
	public void loadAd() {
		if (configData != null) {
			handler.post(new AdLoadTask(this, this, configData, configData.getExtra().adn));
		} else {
			L.e("AdsMOGO SDK", "loadAd configData is null");
			// Only one pending call is remembered, so several early calls lead to a single load
			// once config arrives.
			loadPending = true;
		}
	}	
}
