/*
 * Ends playback when the video finishes. It reports the duration to both listeners, stops the
 * countdown, launches the fallback page if one is set, and closes the player activity.
 */
package com.lemon.subutil.video;

import android.app.Activity;
import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener
{
	final VideoManager manager;
	private VideoSurface surface;
	private Activity activity;
	/**
	 * Set after the first call, so a repeated onCompletion on the same listener instance does
	 * nothing.
	 */
	private boolean completed;

	CompletionListener(VideoManager manager, VideoSurface surface, Activity activity)
	{
		this.manager = manager;
		this.surface = surface;
		this.activity = activity;

		completed = false;
	}

	@Override
	public final void onCompletion(MediaPlayer mp)
	{
		if (!completed)
		{
			if (manager.callback != null)
			{
				// Duration in whole seconds by integer division, e.g. 30,500 ms → "30".
				manager.callback.onComplete(surface.getDuration() / 1000 + "");
			}

			if (manager.resultListener != null)
			{
				manager.resultListener.onComplete();
			}

			manager.countingDown = false;

			if (manager.fallbackUrl != null
					&& !manager.fallbackUrl.trim().equals(""))
			{
				CompletionContentWrapper wrapper = new CompletionContentWrapper(
						this);

				SubutilVideoActivity.launch(activity, wrapper);
			}

			activity.finish();
		}

		completed = true;
	}
}
