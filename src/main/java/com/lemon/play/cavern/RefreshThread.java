package com.lemon.play.cavern;

class RefreshThread extends Thread {
    final MainUI mainUi;

    RefreshThread(MainUI mainUi) {
        this.mainUi = mainUi;
    }

    @Override
    public void run() {
        // Stops the engine before releasing sound, off the UI thread.
        mainUi.game.engine.stop();
        mainUi.soundManager.release();
    }
}
