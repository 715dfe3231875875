/*
 * Shows CrashHandler's exit notice as a toast from its own thread, preparing and running a Looper
 * because a toast needs one.
 */
package com.lemon.subutil.util;

import android.os.Looper;
import android.widget.Toast;

final class CrashToastThread extends Thread {
	private CrashHandler crashHandler;

	CrashToastThread(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public final void run() {
		Looper.prepare();
		Toast.makeText(
				crashHandler.context,
				"很抱歉,程序出现异常,即将退出", Toast.LENGTH_SHORT).show();
		Looper.loop();
	}
}
