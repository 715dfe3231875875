/*
 * Runnable that starts a config request for an app id through ConfigLoader, which reports back
 * through the given ConfigCallback. SubutilNative schedules it from its constructor and passes
 * itself as the callback.
 */
package com.lemon.subutil.natives;

import android.content.Context;

import com.lemon.subutil.natives.config.ConfigCallback;
import com.lemon.subutil.natives.config.ConfigLoader;

/**
 * Load ad controller config from appid
 *
 */
final class ConfigLoadTask implements Runnable {
	
	private Context context;
	private String appId;
	private ConfigCallback callback;

	/**
	 * The SubutilNative argument is not stored; only the context, app id and callback are kept for
	 * run().
	 */
	public ConfigLoadTask(SubutilNative subutilNative, Context context, String appId,
			ConfigCallback callback) {
		super();
		this.context = context;
		this.appId = appId;
		this.callback = callback;
	}

	@Override
	public final void run() {
		new ConfigLoader(this.context, appId, callback).requestConfig();		
	}
}
