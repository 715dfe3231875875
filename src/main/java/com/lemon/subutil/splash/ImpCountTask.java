/*
 * Runnable that sends an exposure report, with its third-party impression URLs, for a clone of the
 * core's current AdsCount.
 */
package com.lemon.subutil.splash;

import android.content.Context;

final class ImpCountTask implements Runnable {
	private SubutilSplashCore core;
	private Context context;

	ImpCountTask(SubutilSplashCore core, Context activity) {
		this.core = core;
		context = activity;
	}

	@Override
	public final void run() {
		new AdsCountReporter().reportExposure(core.adsCount.clone(), context);
	}
}
