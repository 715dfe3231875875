/*
 * Receives updates for a LocationRequestTask and writes the first fix into that task's config
 * center. It uses the task's location manager to unregister itself.
 */
package com.lemon.subutil.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Stores the first network location as "longitude,latitude" in the config center, then stops
 * listening.
 */
final class LocationUpdateListener implements LocationListener {
	private LocationRequestTask task;

	LocationUpdateListener(LocationRequestTask task) {
		this.task = task;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Longitude comes first, so a fix at latitude 39.9 and longitude 116.4 is stored as
		// "116.4,39.9".
		task.configCenter.setLatitudeAndlongitude(location.getLongitude() + "," + location.getLatitude());
		// Unregisters after the first fix, so later fixes never overwrite the stored value.
		task.locationManager.removeUpdates(this);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
