/*
 * Forwards pause and resume events into a SubutilLayout's activityActive flag, then asks the
 * layout to react through onActivityStateChanged. The only activity that counts is the one the
 * layout holds. Every other lifecycle callback is empty. Events from any other activity are logged
 * and otherwise ignored.
 */
package com.lemon.subutil.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lemon.subutil.util.L;

public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

	private SubutilLayout layout;

	public ActivityLifecycleListener(SubutilLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onActivityCreated(Activity activity, Bundle bund){
	}

	@Override
	public final void onActivityDestroyed(Activity activity){
	}

	@Override
	public final void onActivityPaused(Activity activity) {
		L.d("AdsMOGO SDK", "onActivityPaused " + activity.getClass().getName());
		L.d("AdsMOGO SDK", "activityReference.get()  " + layout.activityReference.get().getClass().getName());
		// This is a reference identity check, so only the exact activity instance held by the
		// layout toggles its state. An equal but different instance does not.
		if (layout.activityReference.get() == activity) {
			layout.activityActive = false;
			layout.onActivityStateChanged();
		}
	}

	@Override
	public final void onActivityResumed(Activity activity) {
		L.d("AdsMOGO SDK", "onActivityResumed " + activity.getClass().getName());
		L.d("AdsMOGO SDK", "activityReference.get()  " + layout.activityReference.get().getClass().getName());
		if (layout.activityReference.get() == activity) {
			layout.activityActive = true;
			layout.onActivityStateChanged();
		}
	}

	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle bund){
	}

	@Override
	public final void onActivityStarted(Activity activity){
	}

	@Override
	public final void onActivityStopped(Activity activity){
	}
}
