package com.lemon.subutil.ads;

import android.view.MotionEvent;
import android.view.View;

final class InfoTouchHideAltListener implements View.OnTouchListener {
	private ShowInfoDialog info;
	
	InfoTouchHideAltListener(ShowInfoDialog info) {
		this.info = info;
	}
	
	@Override
	public final boolean onTouch(View paramView, MotionEvent event) {
		int i = event.getAction();
		if (i == 1) {
			ShowInfoDialog.access$2900(info);
			if (info.callback != null)
				info.callback.onHide();
		}
		return false;
	}
}
