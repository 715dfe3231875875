/*
 * Handles clicks and touches on the two buttons of a VideoDialog, telling them apart by view id.
 * Any click closes the dialog's popup, and a click on id 0x01 runs the dialog's dismissCallback
 * first. Touches on ids 0x01 and 0x02 set that button's background to one drawable on press and
 * another on release. It works directly on the dialog's dismissCallback, dialog, leftButton and
 * rightButton fields.
 */
package com.lemon.subutil.video;

import android.view.MotionEvent;
import android.view.View;

/** 按钮监听.
 *
 */
final class ButtonListener implements View.OnClickListener, View.OnTouchListener {
	private VideoDialog dialog;

	ButtonListener(VideoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Any exception thrown by the callback or by dismiss is caught here, so a click never
		// throws out of the listener.
		try {
			// Id 0x01 is the confirm button: it fires onDismiss and then closes the popup. Any
			// other id only closes the popup.
			if (v.getId() == 0x01) {
				if (dialog.dismissCallback != null) {
					dialog.dismissCallback.onDismiss();
				}
				dialog.dialog.dismiss();
			} else {
				if (dialog.dismissCallback != null) {
					DismissCallback callback = dialog.dismissCallback;
				}
				dialog.dialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN and ACTION_UP change the background; other actions, and other ids,
		// leave it as it is.
		if (v.getId() == 0x01) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				dialog.leftButton.setBackgroundDrawable(VideoDialog
						.createBackground("left", 25, 0, 0xee,
								0xee, 0xee));
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				dialog.leftButton.setBackgroundDrawable(VideoDialog
						.createBackground("left", 25, 0xff, 0xd7,
								0xd7, 0xd7));
			}
		} else if (v.getId() == 0x02) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				dialog.rightButton.setBackgroundDrawable(VideoDialog
						.createBackground("right", 25, 0, 0xee,
								0xee, 0xee));
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				dialog.rightButton.setBackgroundDrawable(VideoDialog
						.createBackground("right", 25, 0xff, 0xd7,
								0xd7, 0xd7));
			}
		}
		// Returning false leaves the touch unconsumed, so the view still sees the click and calls
		// onClick.
		return false;
	}
}
