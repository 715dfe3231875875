/*
 * Animation listener that sets a view to GONE when the animation ends, so an exit animation plays
 * fully before the view leaves the layout; start and repeat do nothing.
 */
package com.lemon.subutil.ads;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEnd implements Animation.AnimationListener {
	
	private View targetView;
	
	/**
	 * The web view argument is not stored; only the target view is used.
	 */
	HideOnAnimationEnd(SubutilWebView webView,View targetView) {
		this.targetView = targetView;
	}

	public final void onAnimationEnd(Animation animation) {
		targetView.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animation animation) {
		
	}

	public final void onAnimationStart(Animation animation) {
		
	}

}
