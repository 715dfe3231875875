/*
 * Dialog button handler that plays sound effect 1, switches the game to state 10, then starts the
 * game with a delay argument of 300.
 */
package com.lemon.play.cavern;

import android.content.DialogInterface;

class PanelResetDialogListener implements DialogInterface.OnClickListener {
    final PanelView panelView;

    PanelResetDialogListener(PanelView panelView) {
        this.panelView = panelView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainUI.instance.soundManager.playEffect(1);
        MainUI.instance.SetState(10);
        MainUI.instance.game.startDelayed(300);
    }
}
