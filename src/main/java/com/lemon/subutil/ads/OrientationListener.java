/*
 * Watches device rotation for the fullscreen ad dialog and refits the visible ad when the
 * activity's configured orientation changes. Along the way it updates the owner's lastOrientation
 * and horizontal flag.
 */
package com.lemon.subutil.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import com.lemon.subutil.util.L;

final class OrientationListener extends OrientationEventListener {
	private ShowFullScreenDialog owner;
	OrientationListener(ShowFullScreenDialog fsDialog, Context c) {
		super(c);
		owner = fsDialog;
	}
	@Override
	public final void onOrientationChanged(int degrees) {
		// The sensor reports degrees often, so this compares the configuration orientation with
		// the stored lastOrientation and does nothing while they match.
		int orientation = owner.activity.getResources().getConfiguration().orientation;
		
		if (orientation != owner.lastOrientation) {
			// The updates to lastOrientation and horizontal and the refit all run under this
			// listener's lock.
			synchronized (this) {
				owner.lastOrientation = orientation;
				L.d("AdsMOGO SDK", "Dialog Orientation Changed");
				// 2 is landscape and 1 is portrait in Configuration; any other value leaves
				// horizontal unchanged.
				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					owner.horizontal = true;
				} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					owner.horizontal = false;
				}
				// Refit runs only for a visible ad that has an adapter, and it uses the owner's
				// stored content size and fullscreen flag.
				if ((owner.adapter != null) && (owner.adVisible)) {
					ShowFullScreenDialog.refit(owner, owner.adView, owner.adVisible,
							owner.fullscreen, owner.contentWidth, owner.contentHeight);
				}
			}
		}
	}
}
