/*
 * Close-button listener of the loading screen. Each click creates and shows a new VideoDialog and
 * stores it in loader.dialog, so a download that finishes or fails also dismisses it. The
 * DialogDismissListener it registers holds this listener to reach the loader and the activity.
 */
package com.lemon.subutil.video;

import android.app.Activity;
import android.view.View;

final class ShowDialogListener implements View.OnClickListener {
	final VideoLoader loader;
	final Activity activity;

	ShowDialogListener(final VideoLoader loader, Activity activity) {
		this.loader = loader;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		loader.dialog = new VideoDialog();
		loader.dialog.show(activity);
		loader.dialog.setDismissCallback(new DialogDismissListener(this));
	}
}
