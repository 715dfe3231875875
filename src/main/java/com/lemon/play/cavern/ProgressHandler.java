/*
 * Main-thread message handler that copies MainUI's current progress value into its progress bar
 * when a message with code 4369 arrives; other codes are ignored.
 */
package com.lemon.play.cavern;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final MainUI mainUi;

    ProgressHandler(MainUI mainUi) {
        this.mainUi = mainUi;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 4369:
                this.mainUi.progressBar.setProgress(this.mainUi.progress);
                break;
        }
    }
}
