/*
 * Dialog button handler that plays sound effect 1 and then closes the dialog itself by calling
 * dismiss.
 */
package com.lemon.play.cavern;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final MainUI mainUi;

    DismissDialogListener(MainUI mainUi) {
        this.mainUi = mainUi;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainUI.instance.soundManager.playEffect(1);
        dialog.dismiss();
    }
}
