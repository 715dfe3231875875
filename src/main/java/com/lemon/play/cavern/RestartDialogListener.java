/*
 * Restart handler that plays sound effect 1, deducts 100 from the score and refreshes the score
 * field from getScore, sets state 10, then starts the game with a delay argument of 1000.
 */
package com.lemon.play.cavern;

import android.content.DialogInterface;

class RestartDialogListener implements DialogInterface.OnClickListener {

    final MainUI mainUi;

    RestartDialogListener(MainUI mainUi) {
        this.mainUi = mainUi;
    }

    public void onClick(DialogInterface dialog, int which) {
        MainUI.instance.soundManager.playEffect(1);
        MainUI.instance.score.addScore(-100);
        MainUI.instance.score.score = MainUI.instance.score.getScore();
        MainUI.instance.SetState(10);
        MainUI.instance.game.startDelayed(1000);
    }
}
