/*
 * A Runnable that creates the layout's SubutilCore from its coreConfig on the first run that finds
 * none, then starts rotation with true.
 */
package com.lemon.subutil.ads;

import com.lemon.subutil.controller.SubutilCore;

public final class RotateTask implements Runnable {

	private SubutilLayout layout;

	@Override
	public final void run() {
		if(layout.subutilCore == null){
			layout.subutilCore = new SubutilCore(layout, layout.coreConfig);
		}
		layout.subutilCore.startRotate(true);
	}

	public RotateTask(SubutilLayout layout) {
		this.layout = layout;
	}
}
