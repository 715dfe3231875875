/*
 * Timer task whose run only calls the adapter's onStaleDatedTimeOut when its timer fires.
 */
package com.lemon.subutil.adp;

import java.util.TimerTask;

final class StaleTimeOutTask extends TimerTask {
	StaleTimeOutTask(SubutilAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		adapter.onStaleDatedTimeOut();
	}

	private SubutilAdapter adapter;
}
