/*
 * Handles a playback error. It stops the countdown, reports the position to both listeners, shows
 * a short failure toast and closes the player activity.
 */
package com.lemon.subutil.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.Toast;

final class ErrorListener implements MediaPlayer.OnErrorListener {
    private VideoManager manager;
    private VideoSurface surface;
    private Activity activity;

    ErrorListener(VideoManager manager, VideoSurface surface, Activity activity) {
        this.manager = manager;
        this.surface = surface;
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        manager.countingDown = false;

        if (manager.callback != null) {
            manager.callback
                    .onError(surface.getCurrentPosition() / 1000 + "");
        }

        if (manager.resultListener != null) {
            manager.resultListener.onError();
        }

        Toast.makeText(activity, "视频播放失败!", Toast.LENGTH_SHORT).show();

        activity.finish();

        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
