/*
 * NetworkJudgeRunnable calls this on the scheduler thread once the active network reports
 * available.
 */
package com.lemon.subutil.natives.network;

public interface NetworkJudgeCallback {
	/**
	 * 网络可用时候的回调函数
	 */
	public void onNetworkAvailable();
}
