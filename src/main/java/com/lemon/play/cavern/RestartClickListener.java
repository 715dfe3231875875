/*
 * Start-button handler: plays music 7, reinitializes data through InitData, hides the start panel,
 * starts the game, and plays sound effect 1.
 */
package com.lemon.play.cavern;

import android.view.View;

class RestartClickListener implements View.OnClickListener {
    final MainUI mainUi;

    RestartClickListener(MainUI mainUi) {
        this.mainUi = mainUi;
    }

    @Override
    public void onClick(View view) {
        mainUi.soundManager.playMusic(7);
        mainUi.InitData();
        // Hides the start panel before the game starts.
        mainUi.startPanel.setVisibility(View.GONE);
        mainUi.game.start();
        mainUi.soundManager.playEffect(1);
    }
}
