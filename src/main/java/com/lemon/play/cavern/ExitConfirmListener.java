/*
 * Exit confirmation handler: dismisses the dialog, plays sound effect 1, then kills the app's own
 * process.
 */
package com.lemon.play.cavern;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final MainUI mainUi;

    ExitConfirmListener(MainUI mainUi) {
        this.mainUi = mainUi;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MainUI.instance.soundManager.playEffect(1);
        // Nothing after this call runs, since the process ends at once.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
