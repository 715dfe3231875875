package com.lemon.subutil.adp.a2;

import android.os.Handler;

import com.lemon.subutil.util.L;

public final class AdsameApiAdapter$MyJavaScriptInterface {
    final AdsameApiAdapter adapter;

    public AdsameApiAdapter$MyJavaScriptInterface(final AdsameApiAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * Called from the page script when the ad image fails to load. It reports failure together
     * with the web view.
     */
    public final void imageOnError() {
        L.e("AdsMOGO SDK", "AdSame image err");
        adapter.notifyAdResult(false, adapter.webView);
    }

    public final void imageOnload() {
        // Posts the success to the handler's thread. With no handler nothing is reported, and the
        // timer decides the outcome.
        Handler handler = adapter.configInterface.getHandler();
        if (handler == null) {
            return;
        } else {
            NotifyLoadedRunnable notifyLoadedThread = new NotifyLoadedRunnable(adapter, (byte) 0);
            handler.post(notifyLoadedThread);
        }
    }
}
