/*
 * Each tap flips four things together: the shared manager.muted flag, the button icon, the system
 * music stream and the matching resultListener callback. They stay in step as long as nothing else
 * changes any one of them.
 */
package com.lemon.subutil.video;

import android.app.Activity;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageButton;

/**
 * Toggles mute. manager.muted is true while the music stream is muted.
 */
final class VoiceClickListener implements android.view.View.OnClickListener {
    private VideoManager manager;
    private ImageButton button;
    private Activity activity;

    VoiceClickListener(VideoManager manager, ImageButton button,
            Activity activity) {
        this.manager = manager;
        this.button = button;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Icon names come from the manager, and each tap loads the icon again through
        // manager.loadAsset.
        if (manager.muted) {
            manager.muted = false;
            button.setBackgroundDrawable(manager.loadAsset(activity,
                    manager.voiceOnIconName));
            // setStreamMute calls stack on older Android, so mute
            // and unmute must stay paired.
            manager.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            if (manager.resultListener != null) {
                manager.resultListener.onUnmute();
            }
        } else {
            manager.muted = true;
            button.setBackgroundDrawable(manager.loadAsset(activity,
                    manager.voiceOffIconName));
            // STREAM_MUSIC is the device-wide music stream, so muting it here also silences other
            // media audio until it is unmuted.
            manager.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            if (manager.resultListener != null) {
                manager.resultListener.onMute();
            }
        }
    }
}
