/*
 * Runnable that sends a click report for a clone of the core's current AdsCount through
 * AdsCountReporter.reportClick.
 */
package com.lemon.subutil.splash;

import android.content.Context;

final class ClickCountTask implements Runnable {
	private SubutilSplashCore core;
	private Context context;

	ClickCountTask(SubutilSplashCore core, Context activity) {
		this.core = core;
		context = activity;
	}

	@Override
	public final void run() {
		new AdsCountReporter().reportClick(core.adsCount.clone(), context);
	}
}
