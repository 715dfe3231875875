/*
 * Timer task for the splash screen that posts message 5 to the screen's uiHandler when run, so the
 * handling takes place on the handler's thread rather than the timer thread.
 */
package com.lemon.subutil.ads;

import android.os.Message;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {
	private SplashScreen screen;
	SplashTimerTask(SplashScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 5;
		screen.uiHandler.sendMessage(msg);
	}
}
