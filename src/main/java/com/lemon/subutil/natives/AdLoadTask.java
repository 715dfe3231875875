/*
 * Runnable that asks the owner's NativeAdController for one ad of the given type. It creates that
 * controller the first time it runs and stores it on the owner, so later tasks reuse it.
 * SubutilNative posts this task to its Handler once config data exists.
 */
package com.lemon.subutil.natives;

import com.lemon.subutil.natives.config.SubutilNativeConfigData;
import com.lemon.subutil.natives.controller.NativeAdController;

/**
 * Request Ad from ad network
 *
 */
public final class AdLoadTask implements Runnable {
	
	private SubutilNative owner;
	private SubutilNative nativeRef;
	private SubutilNativeConfigData configData;
	private int adType;

	public AdLoadTask(SubutilNative owner, SubutilNative nativeRef,
			SubutilNativeConfigData configData, int adType) {
		super();
		this.owner = owner;
		this.nativeRef = nativeRef;
		this.configData = configData;
		this.adType = adType;
	}

	@Override
	public final void run() {
		// The controller is built only once, so it keeps the configData and listener from the
		// first task that ran; configData passed to later tasks does not reach it.
		if (owner.adController == null) {
			owner.adController = new NativeAdController(nativeRef, nativeRef.appId,
					configData, owner.activity, owner.listener);
		}
		
		owner.adController.requestAd(adType);
	}

}
