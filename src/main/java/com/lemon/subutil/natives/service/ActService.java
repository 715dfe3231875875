/*
 * Runs as a started Android service that watches one target package and requests a given URL when
 * that package gets installed or comes to the foreground. Each onStart reads the package name, a
 * running URL, an install URL and a start time from the intent extras, then starts one checker
 * thread for each URL that is present. The checkers read this service's managers and counter, and
 * they call stopSelf when they finish, fail or time out.
 */
package com.lemon.subutil.natives.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.lemon.subutil.util.L;

import java.util.concurrent.atomic.AtomicInteger;

public class ActService extends Service {
	ActivityManager mActivityManager;
	PackageManager mPackageManager;
	/**
	 * Counts onStart calls that reach the try; RunningTaskChecker decrements it and stops the
	 * service only when it drops to zero.
	 */
	final AtomicInteger act_service = new AtomicInteger();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set here so that checker threads started later in onStart can read them; they are null
		// before onCreate runs.
		mActivityManager = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);
		mPackageManager = getPackageManager();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		L.d("AdsMOGO SDK", "ACTService on destroy");
	}

	@Override
	public void onStart(Intent intent, int starId) {
		super.onStart(intent, starId);
		L.d("AdsMOGO SDK", "ACTService onStart");

		try {
			act_service.incrementAndGet();
			// A missing extra gives 0, so the checkers' 30-minute limit has already passed after
			// their first one-second sleep.
			long package_time = intent.getLongExtra("package_time", 0L);
			String rurl = intent.getStringExtra("rurl");
			String pkg = intent.getStringExtra("pkg");
			String iurl = intent.getStringExtra("iurl");
			// With both URLs both checkers run, and with one URL only its checker runs; with no
			// package name, or with neither URL, no thread starts and stopSelf is not called.
			if (!TextUtils.isEmpty(rurl) && !TextUtils.isEmpty(pkg)
					&& !TextUtils.isEmpty(iurl)) {
				new Thread(new InstallChecker(this, iurl, pkg, package_time))
						.start();
				new Thread(
						new RunningTaskChecker(this, rurl, pkg, package_time))
						.start();

			} else if (!TextUtils.isEmpty(rurl) && !TextUtils.isEmpty(pkg)) {
				new Thread(new RunningTaskChecker(this, rurl, pkg, package_time))
						.start();
			} else if (!TextUtils.isEmpty(iurl) && !TextUtils.isEmpty(pkg)) {
				new Thread(new InstallChecker(this, iurl, pkg, package_time))
						.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failure here, such as a null intent making getLongExtra throw, stops the service
			// before any checker starts.
			stopSelf();
		}
	}
}
