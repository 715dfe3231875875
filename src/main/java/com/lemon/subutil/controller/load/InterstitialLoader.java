package com.lemon.subutil.controller.load;

import com.lemon.subutil.splash.SubutilSplash;

/**
 * The loader under the name the splash uses.
 */
public class InterstitialLoader extends com.lemon.subutil.controller.loader.InterstitialLoader {
	public InterstitialLoader(SubutilSplash splash) {
		super(splash);
	}
}
