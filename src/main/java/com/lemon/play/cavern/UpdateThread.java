/*
 * Background thread that stops the game engine first and then releases the sound manager.
 */
package com.lemon.play.cavern;

class UpdateThread extends Thread {
    final MainUI mainUi;

    UpdateThread(MainUI mainUi) {
        this.mainUi = mainUi;
    }

    @Override
    public void run() {
        this.mainUi.game.engine.stop();
        this.mainUi.soundManager.release();
    }
}
