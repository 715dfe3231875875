/*
 * Runs an Adwo full-screen ad as a splash screen and reports its life cycle to the core listener.
 * handle starts the splash timer, builds an InterstitialAd with this class as listener and calls
 * prepareAd. onLoadAdComplete stops the timer, displays the ad and reports success, and the later
 * onAdDismiss reports the end of play. A load failure or a timeout ends in ErrorPlayEnd, and an
 * exception in handle ends in requestAdFail. finish and requestTimeOut both dismiss and drop the
 * ad, which turns a late load callback into a no-op.
 */
package com.lemon.subutil.adp.sdk;

import android.app.Activity;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;
import com.sixth.adwoad.ErrorCode;
import com.sixth.adwoad.InterstitialAd;
import com.sixth.adwoad.InterstitialAdListener;

import java.lang.ref.WeakReference;

/**
 *
 *         开屏广告
 */
public class AdwoSplashAdapter extends SubutilAdapter implements InterstitialAdListener {

    private SubutilConfigInterface adsMogoConfigInterface;
    private InterstitialAd display;
    private SubutilConfigCenter configCenter;
    private Activity activity;
    boolean isSucces = false;

    public AdwoSplashAdapter(SubutilConfigInterface adsMogoConfigInterface,
                             Ration ration) {
        super(adsMogoConfigInterface, ration);
    }

    @Override
    public Ration click() {
        return null;
    }

    /**
     * Dismisses a shown or pending ad and drops the listener, so SDK callbacks after finish reach
     * no one.
     */
    @Override
    public void finish() {
        L.d("AdsMOGO SDK", "adwo Splash finish");
        if (display != null) {
            display.dismiss();
            display = null;
        }

        if (adsMogoCoreListener != null) {
            adsMogoCoreListener = null;
        }
    }

    @Override
    public void handle() {
        L.d("AdsMOGO SDK", "adwo splash handle");
        try {
            isSucces = false;
            adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
            if (adsMogoConfigInterface != null) {
                WeakReference<Activity> activityReference = adsMogoConfigInterface.getActivityReference();
                if (activityReference != null) {
                    activity = activityReference.get();
                    if (activity != null) {
                        configCenter = adsMogoConfigInterface.getSubutilConfigCenter();
                        if (configCenter != null) {

                            // 开启handler的最终处理机制
                            startSplashTimer();
                            // The ration's key and test model go straight to the SDK, with this
                            // adapter as its listener.
                            display = new InterstitialAd(activity, getRation().key, getRation().testmodel,
                                    this);
                            // Form 1 here versus 0 by default in the interstitial adapter; type stays 0.
                            display.setDesireAdForm((byte) 1);
                            display.setDesireAdType((byte) 0);
                            display.prepareAd();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Stops the timer so no timeout follows this failure, then reports requestAdFail with
            // no view and drops the listener.
            L.e("AdsMOGO SDK", "adwo splash err" + e);
            shoutdownTimer();
            if (adsMogoCoreListener != null) {
                adsMogoCoreListener.requestAdFail(null);
            }
            adsMogoCoreListener = null;
        }
    }

    /**
     * On success the listener is kept, so the later dismissal can still reach playEnd; on failure,
     * sendErrorPlayEnd clears it. For example, a load followed by a dismissal gives
     * requestAdSuccess(null, 0x21) and then playEnd, after which the listener is null.
     */
    public void sendResult(boolean result) {

        shoutdownTimer();
        if (adsMogoCoreListener != null) {
            if (result)
                adsMogoCoreListener.requestAdSuccess(null, 0x21);
            else {
                sendErrorPlayEnd();
            }
        }
    }

    /**
     * The listener is cleared even if ErrorPlayEnd throws, because the exception is caught and
     * only logged.
     */
    public void sendErrorPlayEnd() {
        try {
            if (adsMogoCoreListener != null)
                adsMogoCoreListener.ErrorPlayEnd();
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "aduu splash " + e.getMessage());
        }

        adsMogoCoreListener = null;
    }

    /**
     * Reports playEnd only once: the listener is cleared right after, so a second dismissal does
     * nothing.
     */
    public void sendPlayEnd() {
        shoutdownTimer();
        if (adsMogoCoreListener != null) {
            adsMogoCoreListener.playEnd();
            adsMogoCoreListener = null;
        }
    }

    @Override
    public void requestTimeOut() {
        super.requestTimeOut();
        L.e("AdsMOGO SDK", "AdWo splash Time out");
        if (display != null) {
            display.dismiss();
            display = null;
        }

        sendErrorPlayEnd();
    }

    @Override
    public void OnShow() {

    }

    @Override
    public void onAdDismiss() {
        L.d("AdsMOGO SDK", "adwo splash onSplashDismiss");
        sendPlayEnd();
    }


    @Override
    public void onLoadAdComplete() {
        L.d_developer("AdsMOGO SDK", "adwo splash onLoadAdComplete");
        shoutdownTimer();
        // display is non-null only if handle built it and neither finish nor timeout has cleared
        // it; a load that comes after either is ignored.
        if (display == null) {
            return;
        }
        display.displayAd();
        sendResult(true);
    }

    @Override
    public void onReceiveAd() {
        L.i("AdsMOGO SDK", "adwo splash onReceiveAd");
    }

    @Override
    public void onFailedToReceiveAd(ErrorCode error) {
        L.e("AdsMOGO SDK", "adwo splash onFailedToReceiveAd: " + error.getErrorString());
        sendResult(false);
    }
}
