/*
 * First screen of the flow. It shows the loader's view and, once the view is set, starts
 * downloading manager.url, with the result going to a VideoStartPlaybackListener.
 */
package com.lemon.subutil.video;

import android.app.Activity;
import android.view.View;

final class VideoLoadContent extends SubutilVideoContentWrapper
{
	final VideoManager manager;

	VideoLoadContent(VideoManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final View getContentView(Activity activity)
	{
		return manager.videoLoader.createView(activity, manager.fallbackUrl,
				manager.autoPlay, manager.host);
	}

	@Override
	public final void startContent(Activity activity)
	{
		VideoStartPlaybackListener startPlaybackListener = new VideoStartPlaybackListener(this, activity);
		// The listener and callback are set before startDownload, so they are in place before the
		// download starts.
		manager.videoLoader.setListener(startPlaybackListener);
		manager.videoLoader.setCallback(manager.callback);
		manager.videoLoader.startDownload(activity, manager.url);
	}
}
