/*
 * Dialog button handler that plays sound effect 1 through the MainUI passed to its constructor,
 * and does nothing else.
 */
package com.lemon.play.cavern;

import android.content.DialogInterface;

class ClearDialogListener implements DialogInterface.OnClickListener {
    final MainUI mainUi;

    ClearDialogListener(MainUI mainUi) {
        this.mainUi = mainUi;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.mainUi.soundManager.playEffect(1);
    }
}
