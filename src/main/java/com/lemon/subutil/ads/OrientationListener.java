package com.lemon.subutil.ads;

import android.content.Context;
import android.view.OrientationEventListener;

import com.lemon.subutil.util.L;

final class OrientationListener extends OrientationEventListener {
	private ShowFullScreenDialog owner;
	OrientationListener(ShowFullScreenDialog fsDialog, Context c) {
		super(c);
		owner = fsDialog;
	}
	@Override
	public final void onOrientationChanged(int paramAnonymousInt) {
		int i = owner.activity.getResources().getConfiguration().orientation;
		
		if (i != owner.lastOrientation) {
			synchronized (this) {
				owner.lastOrientation = i;
				L.d("AdsMOGO SDK", "Dialog Orientation Changed");
				// 2 is landscape and 1 is portrait in Configuration; any other value leaves
				// isLandscape unchanged.
				if (i == 2) {
					owner.horizontal = true;
				} else if (i == 1) {
					owner.horizontal = false;
				}
				// The saved content is rebuilt only when the ad is being shown, so it matches the
				// new orientation.
				if ((owner.adapter != null) && (owner.adVisible)) {
					ShowFullScreenDialog.refit(owner, owner.adView, owner.adVisible,
							owner.fullscreen, owner.contentWidth, owner.contentHeight);
				}
			}
		}
	}
}
