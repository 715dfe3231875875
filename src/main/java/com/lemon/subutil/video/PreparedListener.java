/*
 * Starts the countdown once the video is prepared. It records the duration in the manager, shows
 * the remaining-time label, tells both listeners and starts a CountdownThread.
 */
package com.lemon.subutil.video;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
    private VideoManager manager;

    PreparedListener(VideoManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        manager.countingDown = true;
        manager.duration = manager.videoView.getDuration();

        // Whole seconds by integer division, e.g. 95,400 ms shows 95.
        manager.countdownText.setText("剩余时间" + manager.duration / 1000 + "S");

        if (manager.callback != null) {
            manager.callback.onReady();
        }

        if (manager.resultListener != null) {
            manager.resultListener.onPrepared();
        }

        new CountdownThread(manager).start();
    }
}
