/*
 * Runnable that sends one audience report for the owner's app id. It builds an AudienceSender from
 * the loaded config and the owner's activity. SubutilNative schedules it after the first valid
 * config load.
 */
package com.lemon.subutil.natives;

import com.lemon.subutil.natives.audience.AudienceSender;
import com.lemon.subutil.natives.config.SubutilNativeConfigData;

/**
 * Send audience task
 * 
 *
 */
final class AudienceTask implements Runnable {
	private SubutilNative owner;
	private SubutilNativeConfigData configData;

	public AudienceTask(SubutilNative owner, SubutilNativeConfigData configData) {
		super();
		this.owner = owner;
		this.configData = configData;
	}

	@Override
	public final void run() {
		AudienceSender sender = new AudienceSender(configData, owner.activity);
		sender.sendAudience(owner.appId);
	}

}
