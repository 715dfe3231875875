package com.lemon.subutil.ads;

import android.view.MotionEvent;
import android.view.View;

final class InfoTouchDismissSecondListener implements View.OnTouchListener {
	private ShowInfoDialog info;
	
	InfoTouchDismissSecondListener(ShowInfoDialog info) {
		this.info = info;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		int i = paramMotionEvent.getAction();
		if (i == 1) {
			if (info.callback != null)
				info.callback.onDismiss();
			info.dismissDialog();
		}
		return false;
	}
}
