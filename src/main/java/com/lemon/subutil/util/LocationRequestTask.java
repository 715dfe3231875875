/*
 * Sets the shared SubutilUtil.locationRequested flag and then asks for network-provider location
 * updates every 2000 ms with no minimum distance, sent to a LocationUpdateListener built around
 * this task. The flag stays true even if the request throws, and exceptions are ignored.
 */
package com.lemon.subutil.util;

import android.location.LocationManager;

import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;

final class LocationRequestTask implements Runnable {

	final LocationManager locationManager;
	final SubutilConfigCenter configCenter;

	LocationRequestTask(LocationManager locationManager, SubutilConfigCenter configCenter) {
		this.locationManager = locationManager;
		this.configCenter = configCenter;
	}

	@Override
	public final void run() {
		try {
			SubutilUtil.locationRequested = true;
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
					2000L, 0.0F, new LocationUpdateListener(this));
		} catch (Exception exception) {
		}
	}
}
