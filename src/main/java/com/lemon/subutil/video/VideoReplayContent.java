/*
 * Replays the last ready video. manager.title holds the path that
 * VideoStartPlaybackListener.onVideoReady stored, so playback restarts from that path in a fresh
 * player view.
 */
package com.lemon.subutil.video;

import android.app.Activity;
import android.view.View;

final class VideoReplayContent extends SubutilVideoContentWrapper
{
	private VideoManager manager;

	VideoReplayContent(VideoManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final View getContentView(Activity activity)
	{
		return VideoManager.createPlayerView(manager, activity);
	}

	@Override
	public final void startContent(Activity activity)
	{
		manager.videoView.setVideoPath(manager.title);
		manager.videoView.requestFocus();
		manager.videoView.start();
	}
}
