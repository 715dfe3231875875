/*
 * Runs network-availability checks on one scheduler thread shared by every instance. judgeNetwork
 * submits a NetworkJudgeRunnable with no delay, so the callback runs on that thread. A runnable
 * that is waiting for a network holds the thread, so checks from other callers queue behind it.
 */
package com.lemon.subutil.natives.network;

import android.content.Context;

import com.lemon.subutil.util.L;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class NetworkJudge {

	private static ScheduledExecutorService scheduler;

	static {
		NetworkJudge.scheduler = Executors.newScheduledThreadPool(1);

	}

	public final void judgeNetwork(final Context context,
			final NetworkJudgeCallback networkJudgeCallBack) {
		L.v("NativeCore", "start NetworkJudge");
		final NetworkJudgeRunnable networkJudgeRunnable = new NetworkJudgeRunnable(
				this, context, networkJudgeCallBack);
		NetworkJudge.scheduler.schedule(networkJudgeRunnable, 0L, TimeUnit.SECONDS);
	}
}
