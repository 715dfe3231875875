/*
 * Receives the loader's outcome. On failure it notifies manager.listener and closes the loading
 * screen. On success it stores the path in manager.title, which VideoReplayContent reuses, and
 * replaces the loading screen with a VideoPlayContent screen.
 */
package com.lemon.subutil.video;

import android.app.Activity;

final class VideoStartPlaybackListener implements PlaybackListener
{
	final VideoLoadContent owner;
	private Activity activity;

	VideoStartPlaybackListener(VideoLoadContent owner, Activity activity)
	{
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onVideoFailed()
	{
		if (owner.manager.listener != null)
		{
			owner.manager.listener.onVideoFailed();
		}

		activity.finish();
	}

	@Override
	public final void onVideoReady(String title)
	{
		VideoManager.markCompleted(owner.manager, true);
		if (owner.manager.listener != null)
		{
			owner.manager.listener.onVideoReady(title);
		}

		owner.manager.title = title;

		VideoPlayContent content = new VideoPlayContent(this, title);
		SubutilVideoActivity.launch(activity, content);

		activity.finish();
	}
}
