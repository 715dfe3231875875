/*
 * Runnable that calls the interstitial adapter's loadAdView when executed, so that work can be
 * posted to a handler or thread.
 */
package com.lemon.subutil.adp.a2;

final class ShowAdTask implements Runnable {
    private SubutilItlAdapter adapter;

    ShowAdTask(SubutilItlAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.loadAdView();
    }
}
