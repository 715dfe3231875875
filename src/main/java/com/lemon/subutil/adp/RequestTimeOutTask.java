/*
 * Timer task whose run only calls the adapter's requestTimeOut when the request timer fires.
 */
package com.lemon.subutil.adp;

import java.util.TimerTask;

final class RequestTimeOutTask extends TimerTask {
	RequestTimeOutTask(SubutilAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		adapter.requestTimeOut();
	}

	private SubutilAdapter adapter;
}
