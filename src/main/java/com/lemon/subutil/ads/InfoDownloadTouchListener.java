/*
 * Download button handler: on release it reports onDismiss to any callback first, then starts the
 * download and closes the dialog. Returning false lets normal handling continue.
 */
package com.lemon.subutil.ads;

import android.view.MotionEvent;
import android.view.View;

final class InfoDownloadTouchListener implements View.OnTouchListener {
	private ShowInfoDialog info;
	
	InfoDownloadTouchListener(ShowInfoDialog info) {
		this.info = info;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP) {
			if (info.callback != null)
				info.callback.onDismiss();
			info.downloadAndDismiss();
		}
		return false;
	}
}
