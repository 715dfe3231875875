/*
 * Timer task that calls SubutilInterstitialCore.rotate with the core and index captured at
 * construction. It logs any exception instead of rethrowing it, so the exception does not end the
 * Timer's thread.
 */
package com.lemon.subutil.itl;

import com.lemon.subutil.util.L;

import java.util.TimerTask;

final class RotateTimerTask extends TimerTask {
	private SubutilInterstitialCore core = null;
	private int index = 0;

	public RotateTimerTask(final SubutilInterstitialCore core, final int index) {
		this.core = core;
		this.index = index;
	}

	@Override
	public final void run() {
		try {
			SubutilInterstitialCore.rotate(core, index);
		} catch (final Exception e) {
			L.e("AdsMOGO SDK", "full or video Core RotateTimerTask err:"
					+ e);
		}
	}
}
