/*
 * Runnable that calls core.applyRation with the ration captured at construction.
 */
package com.lemon.subutil.splash;

import com.lemon.subutil.model.obj.Ration;

final class RationTask implements Runnable {
	private SubutilSplashCore core;
	private Ration ration;

	public RationTask(SubutilSplashCore core, Ration ration) {
		this.core = core;
		this.ration = ration;
	}

	@Override
	public final void run() {
		core.applyRation(ration);
	}
}
