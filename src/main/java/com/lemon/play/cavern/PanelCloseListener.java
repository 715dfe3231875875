/*
 * Dialog button handler built with a PanelView; on click it plays sound effect 1 via
 * MainUI.instance, nothing more.
 */
package com.lemon.play.cavern;

import android.content.DialogInterface;

class PanelCloseListener implements DialogInterface.OnClickListener {
    final PanelView panelView;

    PanelCloseListener(PanelView panelView) {
        this.panelView = panelView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainUI.instance.soundManager.playEffect(1);
    }
}
