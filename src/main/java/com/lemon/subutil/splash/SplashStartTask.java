/*
 * Runnable that starts ad loading by creating an InterstitialLoader for the splash and calling
 * load().
 */
package com.lemon.subutil.splash;

import com.lemon.subutil.controller.loader.InterstitialLoader;

final class SplashStartTask implements Runnable {
	private SubutilSplash splash;

	SplashStartTask(SubutilSplash splash) {
		this.splash = splash;
	}

	@Override
	public final void run() {
		new InterstitialLoader(splash).load();
	}
}
