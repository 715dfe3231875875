/*
 * Runnable that calls SubutilS2sAdapter.requestAd on whichever thread runs it.
 */
package com.lemon.subutil.adp.a2;

final class S2sRunnable implements Runnable {
    private SubutilS2sAdapter adapter;

    S2sRunnable(SubutilS2sAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.requestAd();
    }
}
