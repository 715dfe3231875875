/*
 * Runnable that calls refresh on its PanelView, so the refresh can be queued as a task.
 */
package com.lemon.play.cavern;

class PanelRefreshRunnable implements Runnable {
    final PanelView panelView;

    PanelRefreshRunnable(PanelView panelView) {
        this.panelView = panelView;
    }

    @Override
    public void run() {
        this.panelView.refresh();
    }
}
