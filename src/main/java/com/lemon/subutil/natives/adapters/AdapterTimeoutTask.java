/*
 * Timer task that, once its scheduled delay elapses, calls requestTimeOut on the adapter it holds,
 * ending a stalled ad request.
 */
package com.lemon.subutil.natives.adapters;

import java.util.TimerTask;

/**
 * 廣告匹配超時時間任務
 */
final class AdapterTimeoutTask extends TimerTask {

	private SubutilNativeAdapter adapter;

	AdapterTimeoutTask(SubutilNativeAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 廣告匹配超時後通知適配器
	 */
	@Override
	public final void run() {
		adapter.requestTimeOut();
	}
}
