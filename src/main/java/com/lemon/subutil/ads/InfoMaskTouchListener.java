/*
 * Handler for the dark mask outside the card: on release it dismisses the ShowInfoDialog, then
 * reports onHide if a callback is set.
 */
package com.lemon.subutil.ads;

import android.view.MotionEvent;
import android.view.View;

final class InfoMaskTouchListener implements View.OnTouchListener {
	private ShowInfoDialog info;
	
	InfoMaskTouchListener(ShowInfoDialog info) {
		this.info = info;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP) {
			info.dismiss();
			if (info.callback != null)
				info.callback.onHide();
		}
		return false;
	}
}
