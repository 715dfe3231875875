package com.lemon.subutil.video;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;

/**
 * Toggles mute. manager.isPrepared doubles as the muted flag here: true means muted.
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
        if (manager.isPrepared) {
            manager.isPrepared = false;
            button.setBackgroundDrawable(manager.loadAsset(activity,
                    manager.voiceOnIconName));
            // 3 is AudioManager.STREAM_MUSIC. setStreamMute calls stack on older Android, so mute
            // and unmute must stay paired.
            manager.audioManager.setStreamMute(3, false);
            if (manager.resultListener != null) {
                manager.resultListener.onUnmute();
            }
        } else {
            manager.isPrepared = true;
            button.setBackgroundDrawable(manager.loadAsset(activity,
                    manager.voiceOffIconName));
            manager.audioManager.setStreamMute(3, true);
            if (manager.resultListener != null) {
                manager.resultListener.onMute();
            }
        }
    }
}
