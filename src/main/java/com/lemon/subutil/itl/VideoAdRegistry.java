/*
 * Holds a lazily created singleton and a separate, process-wide raw HashMap, each created on first
 * request. getMap is static and does not go through the instance.
 */
package com.lemon.subutil.itl;

import com.lemon.subutil.util.L;

import java.util.HashMap;

public final class VideoAdRegistry {

	private static VideoAdRegistry instance = null;
	private static HashMap map = null;

	public static VideoAdRegistry getInstance() {
		if (instance == null) {
			instance = new VideoAdRegistry();
		}
		// Logs the instance on every call, not only when it is created.
		L.d("AdsMOGO SDK", "SubutilInterstitialVideoSendCount : " + instance);
		return instance;
	}

	public static HashMap getMap(){
		if(map == null){
			map = new HashMap();
		}
		return map;
	}
	
}
