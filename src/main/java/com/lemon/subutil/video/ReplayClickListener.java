/*
 * Click listener that calls VideoManager.close. That call opens the replay screen only once the
 * video has completed; in that case this listener finishes the activity, and otherwise it shows a
 * toast that the video has not loaded.
 */
package com.lemon.subutil.video;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

final class ReplayClickListener implements View.OnClickListener {

	private Activity activity;

	ReplayClickListener(PlayerHost host, Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (VideoManager.getInstance().close(activity)) {
			activity.finish();
		} else {
			// 视频未加载成功!
			Toast.makeText(activity, "视频未加载成功!", Toast.LENGTH_SHORT).show();
		}
	}
}
