/*
 * Runs when the fullscreen ad dialog is cancelled: it stops orientation tracking, clears the
 * visible flag, reports the close to the adapter and then resets the owner's click count.
 */
package com.lemon.subutil.ads;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {

	private ShowFullScreenDialog owner;
	CancelListener(ShowFullScreenDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		if (owner.orientationListener != null) {
			owner.orientationListener.disable();
		}
		if (owner.adVisible == true) {
			ShowFullScreenDialog.clearAdVisible(owner, false);
		}
		// closeDelay is divided as an int, so 4999 ms counts as 4 seconds, the same as 4000. A
		// closeDelay of 0 always reports false.
		if (owner.adapter != null) {
			// For example, with adClickCount 5 and closeDelay 4000 the expression is 4 - 5
			// = -1, so the close is reported as true.
			if (owner.closeDelay != 0 && owner.closeDelay / 1000 - owner.adClickCount == -1) {
				owner.adapter.sendInterstitialCloseed(true);
			} else {
				owner.adapter.sendInterstitialCloseed(false);
			}
		}
		// Runs whether or not an adapter is set, and only after the close has been reported.
		ShowFullScreenDialog.resetClickCount(owner, 0);
	}
}
