/*
 * Background thread that stops the game engine and then releases the sound manager's resources.
 */
package com.lemon.play.cavern;

class ReleaseThread extends Thread {
    final MainUI mainUi;

    ReleaseThread(MainUI mainUi) {
        this.mainUi = mainUi;
    }

    @Override
    public void run() {
        mainUi.game.engine.stop();
        mainUi.soundManager.release();
    }
}
