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
		if (owner.resetOnCancel == true) {
			ShowFullScreenDialog.access$3200(owner, false);
		}
		if (owner.interstitialListener != null) {
			// For example, with countdownSeconds 5 and elapsedMillis 4000 the expression is 4 - 5
			// = -1, so the close is reported as true.
			if (owner.elapsedMillis != 0 && owner.elapsedMillis / 1000 - owner.countdownSeconds == -1) {
				owner.interstitialListener.sendInterstitialCloseed(true);
			} else {
				owner.interstitialListener.sendInterstitialCloseed(false);
			}
		}
		ShowFullScreenDialog.access$3600(owner, 0);
	}
}
