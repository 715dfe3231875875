/*
 * Dismisses the share popup when the slide-out animation started by hideAnimated ends, so the
 * window stays until the panel has moved out.
 */
package com.lemon.subutil.ads;

import android.view.animation.Animation;

final class PopupDismissListener implements Animation.AnimationListener {
	private SharePopup popup;
	
	PopupDismissListener(SharePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onAnimationEnd(Animation paramAnimation) {
		popup.dismiss();
	}

	@Override
	public void onAnimationRepeat(Animation paramAnimation) {
	}
	
	@Override
	public void onAnimationStart(Animation paramAnimation) {
	}
}
