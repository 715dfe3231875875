/*
 * Polls the active network through ConnectivityManager and sleeps 60 seconds after each failed
 * check. It calls the callback once the network reports available. A null context counts as no
 * network, so the loop then never ends. Any exception, including an interrupt during sleep, ends
 * the loop without a callback.
 */
package com.lemon.subutil.natives.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lemon.subutil.util.L;

final class NetworkJudgeRunnable implements Runnable {
	private Context context;
	private NetworkJudgeCallback callback;

	public NetworkJudgeRunnable(final NetworkJudge networkJudge,
			final Context ctx, final NetworkJudgeCallback callBack) {
		this.context = ctx;
		this.callback = callBack;
	}

	@Override
	public final void run() {
		boolean retry = true;
		// 网络不可用时每60秒重试一次，直到可用后回调
		while (retry) {
			try {
				boolean networkResult = false;
				if (this.context != null) {
					final NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.context
							.getSystemService(Context.CONNECTIVITY_SERVICE))
							.getActiveNetworkInfo();
					// No active network counts as unavailable.
					if (activeNetworkInfo != null) {
						networkResult = activeNetworkInfo.isAvailable();
					}
				}

				L.v("NativeCore", "networkResult is " + networkResult);
				if (!networkResult) {
					Thread.sleep(60000L);
				}

				else
					callback.onNetworkAvailable();
				// The loop stops only after the callback has run. An exception thrown by the
				// callback is caught and ends the run.
				retry = !networkResult;
			} catch (Exception e) {
				L.e("NativeCore", "JudgeNetworkRunnable error", e);
				return;
			}
		}
	}
}
