package com.lemon.subutil.controller.loader;

import com.lemon.subutil.ads.SubutilLayout;
import com.lemon.subutil.splash.SubutilSplash;

/**
 * Starts the ads of a layout or a splash whose config is loaded.
 */
public class InterstitialLoader {
	private SubutilLayout layout;
	private SubutilSplash splash;

	public InterstitialLoader(SubutilLayout layout) {
		this.layout = layout;
	}

	public InterstitialLoader(SubutilSplash splash) {
		this.splash = splash;
	}

	/**
	 * Each constructor sets only its own target, so exactly one branch runs; with a null target,
	 * load does nothing.
	 */
	public void load() {
		if (layout != null) {
			layout.isReadyLoadAd();
		} else if (splash != null) {
			splash.startSplashCore();
		}
	}
}
