package com.lemon.play.cavern;

import android.content.DialogInterface;

class ExitSaveListener implements DialogInterface.OnClickListener {

    final MainUI mainUi;

    ExitSaveListener(MainUI mainUi) {
        this.mainUi = mainUi;
    }

    public void onClick(DialogInterface dialog, int which) {
        MainUI.instance.sound.playEffect(1);
        // Takes 100 off the score and stores the result as saved before the process is killed.
        MainUI.instance.score.add(-100);
        MainUI.instance.score.saved = MainUI.instance.score.current();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
