/*
 * Reports one interstitial click to the adapter on each ACTION_DOWN. Returning false leaves the
 * touch unconsumed.
 */
package com.lemon.subutil.adp.a2;

import android.view.MotionEvent;
import android.view.View;

final class RmTouchListener implements View.OnTouchListener {
	
	private SubutilItlAdapter adapter;
	
	RmTouchListener(SubutilItlAdapter adapter) {
		this.adapter = adapter;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			adapter.sendInterstitialClickCount();
		}
		return false;
	}

}
