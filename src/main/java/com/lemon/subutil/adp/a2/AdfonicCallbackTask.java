/*
 * Wraps ad HTML fetched on a worker thread so that, once posted to a main-thread Handler, running
 * it passes the HTML to the adapter for loading.
 */
package com.lemon.subutil.adp.a2;

/**
 * 返回包装。
 * 以HTML方式返回包装，在主线程进行。
 * */
final class AdfonicCallbackTask implements Runnable {
    private AXdXfXoXnXiXcAdapter adapter;
    private String content;

    public AdfonicCallbackTask(AXdXfXoXnXiXcAdapter adp, String htmlContent) {
        adapter = adp;
        content = htmlContent;
    }

    @Override
    public final void run() {
        adapter.loadAdHtml(content);
    }
}
