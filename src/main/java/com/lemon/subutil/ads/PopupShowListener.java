/*
 * Brings back the share popup's dim mask when the panel's slide-in animation starts, because show
 * hides the mask first.
 */
package com.lemon.subutil.ads;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

final class PopupShowListener implements Animation.AnimationListener {
	private SharePopup popup;

	PopupShowListener(SharePopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void onAnimationEnd(Animation paramAnimation) {
	}

	@Override
	public void onAnimationRepeat(Animation paramAnimation) {
	}
	
	@Override
	public void onAnimationStart(Animation paramAnimation) {
		// The mask fades from 0.3 to full opacity over 180 ms, the same duration as the panel's
		// show animation, so both settle together.
		if(popup.maskLayout != null) {
			popup.maskLayout.setVisibility(View.VISIBLE);
			View view = popup.maskLayout;
			
			Animation fadeIn = new AlphaAnimation(0.3f, 1.0f);
			fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
			
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(fadeIn);
			animationSet.setDuration(180);
			view.startAnimation(animationSet);
		}
	}
}
