package com.lemon.subutil.controller.adsmogoconfigsource.express;

import com.lemon.subutil.util.SubutilUtil;

import java.util.TimerTask;

/**
 * Runs once, one second after a stored config of ad type 32 was used.
 */
final class ExpressRomTimerTask extends TimerTask{
	
	private ExpressRomSource owner;
	
	ExpressRomTimerTask(ExpressRomSource expressromsource){
		owner = expressromsource;
	}

	@Override
	public void run() {
		// Ends the window in which a service config may still replace the stored splash config
		SubutilUtil.splashWaiting = false;
		owner.timer.cancel();
	}
}
