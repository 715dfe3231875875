/*
 * Runnable that sends a GET request to one URL through SubutilNetWorkHelper and logs the result
 * code. The owner argument is not stored, and nothing is reported back to a caller.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.util.L;

final class UrlGetRunnable implements Runnable {
    private String url;

    UrlGetRunnable(Object owner, String url) {
        this.url = url;
    }

    @Override
    public final void run() {
        SubutilNetWorkHelper helper = new SubutilNetWorkHelper();

        int resultCode = helper.requestUrlByGet(url);

        L.i("AdsMOGO SDK", "" + url + " ,finish code:" + resultCode);
    }
}
