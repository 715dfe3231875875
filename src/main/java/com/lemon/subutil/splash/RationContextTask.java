/*
 * Runnable that defers core.loadRation, using the ration and context captured at construction, to
 * whichever thread executes it.
 */
package com.lemon.subutil.splash;

import android.content.Context;

import com.lemon.subutil.model.obj.Ration;

final class RationContextTask implements Runnable {
	private SubutilSplashCore core;
	private Ration ration;
	private Context context;

	public RationContextTask(SubutilSplashCore core, Ration ration,
			Context context) {
		this.core = core;
		this.ration = ration;
		this.context = context;
	}

	@Override
	public final void run() {
		core.loadRation(ration, context);
	}
}
