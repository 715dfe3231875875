/*
 * Playback screen launched once the video is ready. It shows the player view built by
 * VideoManager.createPlayerView and plays the path it was given.
 */
package com.lemon.subutil.video;

import android.app.Activity;
import android.view.View;

final class VideoPlayContent extends SubutilVideoContentWrapper {
    private VideoStartPlaybackListener owner = null;

    private String path = null;

    VideoPlayContent(VideoStartPlaybackListener owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public final View getContentView(Activity activity) {
        return VideoManager.createPlayerView(owner.owner.manager, activity);
    }

    /**
     * SubutilVideoActivity calls getContentView before startContent, so the player view is built
     * before videoView gets the path, takes focus and starts.
     */
    @Override
    public final void startContent(Activity activity) {
        owner.owner.manager.videoView.setVideoPath(path);
        owner.owner.manager.videoView.requestFocus();
        owner.owner.manager.videoView.start();
    }
}
