/*
 * VastParserListener that completes a VAST request started by VastRequestRunnable. A parse failure
 * logs the error type's message and reports the request as failed. A parsed model is stored on the
 * runnable's adapter as vastModel before success is reported, so the model is already set when the
 * result is delivered.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.itl.video.vast.VastError;
import com.lemon.subutil.itl.video.vast.VastModel;
import com.lemon.subutil.itl.video.vast.VastParserListener;
import com.lemon.subutil.util.L;

final class VastLoadCallback implements VastParserListener {
    private VastRequestRunnable runnable;

    VastLoadCallback(VastRequestRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onFailed(VastError error) {
        L.e("AdsMOGO SDK",error.getType().getMessage());
        runnable.adapter.sendInterstitialRequestResult(false);
    }

    @Override
    public final void onParsed(VastModel videoEntity) {
        runnable.adapter.vastModel = videoEntity;
        runnable.adapter.sendInterstitialRequestResult(true);
    }
}
