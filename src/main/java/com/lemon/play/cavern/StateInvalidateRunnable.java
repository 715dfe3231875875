/*
 * Runnable that switches the game to state 17 and then asks the panel to redraw in that state.
 */
package com.lemon.play.cavern;

class StateInvalidateRunnable implements Runnable {
    final PanelView panelView;

    StateInvalidateRunnable(PanelView panelView) {
        this.panelView = panelView;
    }

    @Override
    public void run() {
        MainUI.instance.SetState(17);
        this.panelView.invalidate();
    }
}
