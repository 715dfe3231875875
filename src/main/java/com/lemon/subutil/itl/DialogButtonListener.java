/*
 * Handles clicks and touches on the dialog's two buttons. It tells them apart by view id: 1 is the
 * left button and 2 the right, as PopDialogHelper.buildLayout sets them. A click dismisses the
 * shared static dialog and then calls the listener's matching callback. A touch swaps that
 * button's rounded background between a transparent fill when released and an opaque grey fill
 * while pressed.
 */
package com.lemon.subutil.itl;

import android.view.MotionEvent;
import android.view.View;

final class DialogButtonListener implements View.OnClickListener, View.OnTouchListener {
	private PopDialogHelper dialog;

	DialogButtonListener(PopDialogHelper dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		// Any id other than 1 counts as the right button here. The dialog is dismissed before the
		// callback runs, and the listener must have been set through setListener before any click.
		if (v.getId() == 1) {
			PopDialogHelper.dialog.dismiss();
			dialog.listener.onLeftClick();
		} else {
			PopDialogHelper.dialog.dismiss();
			dialog.listener.onRightClick();
		}
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		// Only ACTION_UP and ACTION_DOWN change the background; moves and cancels leave it as it
		// is.
		if (v.getId() == 1) {
			if (event.getAction() == MotionEvent.ACTION_UP)
				dialog.leftButton.setBackgroundDrawable(PopDialogHelper.createRoundedBackground(
						"left", 25, 0, 238, 238, 238));
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				dialog.leftButton.setBackgroundDrawable(PopDialogHelper.createRoundedBackground(
						"left", 25, 255, 215, 215, 215));
		} else if (v.getId() == 2) {
			if (event.getAction() == MotionEvent.ACTION_UP)
				dialog.rightButton
						.setBackgroundDrawable(PopDialogHelper.createRoundedBackground("right",
								25, 0, 238, 238, 238));
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				dialog.rightButton.setBackgroundDrawable(PopDialogHelper.createRoundedBackground(
						"right", 25, 255, 215, 215, 215));
		}
		// Returning false leaves the event unconsumed, so the button still handles it and onClick
		// can still fire after ACTION_UP.
		return false;
	}

}
