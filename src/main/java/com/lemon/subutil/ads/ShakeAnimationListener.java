/*
 * Controls the layout around each animation. It disables the layout while an animation runs and
 * re-enables it when the animation ends. On end, if a view switch is pending, it calls
 * onViewSwitched, hides the old ad view at once and removes it 50 ms later through HideViewTask.
 * Then, for any non-zero animation type, it starts a short rotation shake about the layout's
 * centre. The old view is shared with SubutilLayout through setOldView.
 */
package com.lemon.subutil.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.lemon.subutil.util.SubutilScreenCalc;

import java.util.Timer;

/**
 * 摇一摇响应事件.
 *
 *
 */
final class ShakeAnimationListener implements Animation.AnimationListener {
    /**
     * 指定布局Layout.
     */
    final SubutilLayout layout;

    /**
     * ViewGroup.
     */
    ViewGroup oldView;

    /**
     * 构造方法.
     *
     * @param subutilLayout subutilLayout
     * @param adViewCore 指定布局Layout
     */
    public ShakeAnimationListener(SubutilLayout subutilLayout,
	    ViewGroup adViewCore) {
	this.layout = subutilLayout;
	// With a null adViewCore, oldView stays null and setOldView is skipped. onAnimationEnd then
	// skips the hide step.
	if (adViewCore == null) {
	    return;
	}
	this.oldView = adViewCore;
	SubutilLayout.setOldView(this.layout, this.oldView);
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
	this.layout.setEnabled(true);
	if (this.layout.pendingView != null) {
	    this.layout.onViewSwitched();
	    if (this.oldView != null) {
		// The view disappears at once, but its removal waits 50 ms on a new Timer and is then
		// posted to the handler.
		this.oldView.setVisibility(View.GONE);

		new Timer().schedule(new HideViewTask(this), 50L);
	    }
	}
	int type = this.layout.getAnimationType();
	if (type != 0) {
	    Animation animation2 = null;
	    SubutilLayout adsMogoLayout = this.layout;
	    Activity activity = this.layout.activityReference.get();
	    ViewGroup adViewCore = this.layout;
	    int measuredWidth = adViewCore.getWidth();
	    int measuredHeight = adViewCore.getHeight();
	    double density = SubutilScreenCalc.getDensity(activity);
	    // Before layout, a width or height under 10 px falls back to a 320 x 50 dp banner size,
	    // converted with the screen density.
	    if (measuredWidth < 10) {
		measuredWidth = SubutilScreenCalc.convertToScreenPixels(320,
			density);
	    }
	    if (measuredHeight < 10) {
		measuredHeight = SubutilScreenCalc.convertToScreenPixels(50,
			density);
	    }
	    // Both branches build the same animation, so every non-zero type gives the same shake.
	    switch (type) {
	    case 1:
		// The view rocks between -5 and +5 degrees about its centre. Six repeats in REVERSE mode
		// make seven 50 ms swings, 350 ms in total.
		animation2 = new RotateAnimation(-5.0F, 5.0F, measuredWidth / 2,
			measuredHeight / 2);
		animation2.setRepeatCount(6);
		animation2.setRepeatMode(Animation.REVERSE);
		animation2.setDuration(50L);
		break;
	    default:
		animation2 = new RotateAnimation(-5.0F, 5.0F, measuredWidth / 2,
			measuredHeight / 2);
		animation2.setRepeatCount(6);
		animation2.setRepeatMode(Animation.REVERSE);
		animation2.setDuration(50L);
		break;
	    }
	    adsMogoLayout.startAnimation(animation2);
	}
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
     */
    @Override
    public final void onAnimationStart(Animation animation) {
	// Disabling here blocks input for the length of the animation; onAnimationEnd re-enables the
	// layout first.
	this.layout.setEnabled(false);
    }
}
