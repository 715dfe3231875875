/*
 * Click handler for a view that plays sound effect 1 and then opens the activity's options menu.
 */
package com.lemon.play.cavern;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final MainUI mainUi;

    MenuClickListener(MainUI mainUi) {
        this.mainUi = mainUi;
    }

    @Override
    public void onClick(View view) {
        this.mainUi.soundManager.playEffect(1);
        this.mainUi.openOptionsMenu();
    }
}
