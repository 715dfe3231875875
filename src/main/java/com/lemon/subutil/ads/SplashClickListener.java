/*
 * Handles a tap on the splash ad by stopping the countdown timer and opening the click target. If
 * that throws, it sends the same message 5 that SplashTimerTask sends when time runs out.
 */
package com.lemon.subutil.ads;

import android.os.Message;
import android.view.View;

import com.lemon.subutil.util.L;

/**
 * 点击splash广告监听事件
 */
final class SplashClickListener implements View.OnClickListener {
	private SplashScreen screen;
	
	SplashClickListener(SplashScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void onClick(View v) {
		try{
			// Cancelling the timer stops further scheduled runs of SplashTimerTask, so its message
			// 5 does not follow the click.
			if(screen.timer != null&&screen.timerTask!=null) {
				screen.timer.cancel();
			}
			SplashScreen.openClickTarget(screen);
		} catch(Exception e) {
			e.printStackTrace();
			L.e("AdsMOGO SDK", "click splash error:", e);
			Message msg = new Message();
			msg.what = 5;
			screen.uiHandler.sendMessage(msg);
		}
	}
}
