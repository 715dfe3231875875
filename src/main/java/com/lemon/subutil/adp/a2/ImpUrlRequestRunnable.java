/*
 * Runnable that sends one impression tracking URL with an HTTP GET on whatever thread runs it, and
 * logs the URL with the result code from requestUrlByGet.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.util.L;

final class ImpUrlRequestRunnable implements Runnable {
    private String url;

    ImpUrlRequestRunnable(Object owner, String url2) {
        url = url2;
    }

    @Override
    public final void run() {
        int r = new SubutilNetWorkHelper().requestUrlByGet(url);
        L.i("AdsMOGO SDK", "s2s SDK imp url:" + url + " ,finish code:" + r);
    }
}
