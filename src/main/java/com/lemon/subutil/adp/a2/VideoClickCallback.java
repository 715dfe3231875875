/*
 * AdViewCallback for an S2S video adapter. Showing the view counts an interstitial click, and
 * hiding it does nothing. Dismissing it counts a click through the interstitial core, with the
 * ration's tag set to "1". Unlike the interstitial info listener, neither count depends on
 * getIsJsCount(), and exceptions from the dismiss count are printed and swallowed.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.ads.AdViewCallback;
import com.lemon.subutil.itl.SubutilInterstitialCore;

final class VideoClickCallback implements AdViewCallback {
    private SubutilS2sVideoAdapter adapter;
    private SubutilInterstitialCore core;

    VideoClickCallback(SubutilS2sVideoAdapter adapter, SubutilInterstitialCore core) {
        this.adapter = adapter;
        this.core = core;
    }

    @Override
    public final void onShow() {
        adapter.sendInterstitialClickCount();
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onDismiss() {
        try {
            if (core != null) {
                adapter.getRation().tag = "1";
                core.countClick(adapter.getRation());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
