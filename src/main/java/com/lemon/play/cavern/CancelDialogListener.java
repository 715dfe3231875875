/*
 * Dialog button handler that only plays sound effect 1 through the shared MainUI.instance when a
 * button is clicked.
 */
package com.lemon.play.cavern;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final MainUI mainUi;

    CancelDialogListener(MainUI mainUi) {
        this.mainUi = mainUi;
    }

    public void onClick(DialogInterface dialog, int which) {
        MainUI.instance.soundManager.playEffect(1);
    }
}
