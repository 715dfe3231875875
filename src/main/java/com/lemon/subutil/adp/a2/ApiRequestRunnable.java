/*
 * Runnable that passes its stored adapter and URL to APIAdapter.createBannerWebView when run, so
 * that call happens on whichever thread or handler executes it.
 */
package com.lemon.subutil.adp.a2;

final class ApiRequestRunnable implements Runnable {
    private APIAdapter adapter;
    private String url;

    public ApiRequestRunnable(APIAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public final void run() {
        APIAdapter.createBannerWebView(adapter, url);
    }
}
