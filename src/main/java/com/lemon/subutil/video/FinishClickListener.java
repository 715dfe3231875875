/*
 * Click listener that finishes the given activity; it accepts the PlayerHost argument but does not
 * store it.
 */
package com.lemon.subutil.video;

import android.app.Activity;
import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	private Activity activity;

	FinishClickListener(PlayerHost host, Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
