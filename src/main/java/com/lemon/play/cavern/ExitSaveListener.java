package com.lemon.play.cavern;

import android.content.DialogInterface;

class ExitSaveListener implements DialogInterface.OnClickListener {

    final MainUI mainUi;

    ExitSaveListener(MainUI mainUi) {
        this.mainUi = mainUi;
    }

    public void onClick(DialogInterface dialog, int which) {
        MainUI.instance.soundManager.playEffect(1);
        // Takes 100 off the stored score and shows the new total before the process is killed.
        MainUI.instance.score.addScore(-100);
        MainUI.instance.score.score = MainUI.instance.score.getScore();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
