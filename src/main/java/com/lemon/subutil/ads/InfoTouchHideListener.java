package com.lemon.subutil.ads;

import android.view.MotionEvent;
import android.view.View;

final class InfoTouchHideListener implements View.OnTouchListener {
	private ShowInfoDialog info;
	
	InfoTouchHideListener(ShowInfoDialog info) {
		this.info = info;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		if (action == 1) {
			ShowInfoDialog.access$2900(info);
			if (info.callback != null)
				info.callback.onHide();
		}
		return false;
	}
}
