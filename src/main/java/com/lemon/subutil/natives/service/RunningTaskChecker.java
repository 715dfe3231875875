/*
 * Polls once a second whether the target package owns the top activity of the most recent task,
 * and on a match requests the running URL once and logs the status. It then decrements the
 * service's shared counter and stops the service at zero; it also stops the service on any error
 * or after 30 minutes from the start time.
 */
package com.lemon.subutil.natives.service;

import com.lemon.subutil.natives.config.HttpRequester;
import com.lemon.subutil.util.L;

final class RunningTaskChecker implements Runnable {
	private ActService service;
	private String rurl;
	private String packageName;
	private long startTime;
	private boolean running;

	public RunningTaskChecker(ActService _service, String url,
			String diplayPackageName, long _startTime) {
		service = _service;
		running = true;
		startTime = _startTime;
		packageName = diplayPackageName;
		rurl = url;
	}

	@Override
	public final void run() {
		while (running) {
			try {

				// getRunningTasks(1) returns at most the top task; an empty list makes get(0)
				// throw, and the catch then stops the service.
				String runningPkg = service.mActivityManager
						.getRunningTasks(1).get(0).topActivity
						.getPackageName();
				if (runningPkg.equals(packageName)) {
					running = false;
					HttpRequester httpRequester = new HttpRequester();
					int responseCode = httpRequester.getStatusCode(rurl);
					L.i("AdsMOGO SDK", "rurlSpection ResponseCode is "
							+ responseCode + "    " + packageName);
					if (!running) {
						// E.g. after two starts the counter is 2: the first match drops it to 1
						// and only breaks, the second drops it to 0 and stops the service.
						if (service.act_service.decrementAndGet() == 0) {
							service.stopSelf();
							break;
						}
					}

					break;
				}
				Thread.sleep(1000L);
			} catch (Exception e) {
				L.w("AdsMOGO SDK", "rurlSpection ", e);
				// After an error the timeout check still runs once, then the loop exits; the
				// counter is not decremented on this path.
				running = false;
				service.stopSelf();
			}
			long now = System.currentTimeMillis();
			if (now - startTime > 1800000L) {
				running = false;
				service.stopSelf();
				break;
			}
		}

	}
}
