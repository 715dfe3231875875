/*
 * TimerTask that calls core.rotate with the index fixed at construction. Any exception is caught
 * and logged, so it does not escape into the timer thread.
 */
package com.lemon.subutil.splash;

import com.lemon.subutil.util.L;

import java.util.TimerTask;

final class RotateTimerTask extends TimerTask {
	private SubutilSplashCore core;
	private int rotateIndex = 0;

	public RotateTimerTask(SubutilSplashCore core, int index) {
		this.core = core;
		rotateIndex = index;
	}

	@Override
	public final void run() {
		try {
			core.rotate(rotateIndex);
		} catch (Exception ex) {
			L.e("AdsMOGO SDK","solash Core RotateTimerTask err:" + ex);
		}
	}
}
