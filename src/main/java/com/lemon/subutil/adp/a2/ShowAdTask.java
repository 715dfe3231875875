package com.lemon.subutil.adp.a2;

final class ShowAdTask implements Runnable {
    private SubutilItlAdapter adapter;

    private ShowAdTask(SubutilItlAdapter adapter) {
        this.adapter = adapter;
    }

    ShowAdTask(SubutilItlAdapter adapter, byte b) {
        this(adapter);
    }

    @Override
    public final void run() {
        adapter.loadAdView();
    }
}
