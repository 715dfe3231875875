/*
 * Polls once a second for the target package among the installed packages. When it finds it, it
 * requests the install URL once, logs the status code and ends, and after 30 minutes from the
 * given start time it stops the service instead.
 */
package com.lemon.subutil.natives.service;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lemon.subutil.natives.config.HttpRequester;
import com.lemon.subutil.util.L;

final class InstallChecker implements Runnable {
	private ActService service;
	private String iurl;
	private String packageName;
	private long startTime;
	/**
	 * Loop flag, read and written only by this thread.
	 */
	private boolean running;

	public InstallChecker(ActService _service, String installCheckUrl,
			String diplayPackageName, long _startTime) {
		service = _service;
		running = true;
		iurl = installCheckUrl;
		packageName = diplayPackageName;
		startTime = _startTime;
	}

	@Override
	public final void run() {
		while (running) {
			try {
				for (PackageInfo packInfo : service.mPackageManager
						.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
					// A match returns without calling stopSelf and without touching the service's
					// counter.
					if (packInfo.packageName.equals(packageName)) {
						HttpRequester httpRequester = new HttpRequester();
						int httpCode = httpRequester.getStatusCode(iurl);
						L.i("AdsMOGO SDK", "iurlSpection ResponseCode is "
								+ httpCode + "    " + packageName);
						running = false;
						return;
					}
				}

			} catch (Exception e) {
				L.e("AdsMOGO SDK",
						"Install_runnable Exception e:" + e.getMessage());
				// After an error the loop still sleeps and checks the timeout once, then exits
				// because running is false.
				running = false;
			}
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
			}
			long now = System.currentTimeMillis();
			// 1800000 ms is 30 minutes; with a start time of 0, any current time exceeds it.
			if (now - startTime > 1800000L) {
				running = false;
				service.stopSelf();
				break;
			}
		}
	}
}
