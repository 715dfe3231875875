/*
 * AdViewCallback for an interstitial adapter that turns show, hide and dismiss events of an info
 * view into bridge download-state reports and click counts. onShow reports state "1" and onHide
 * reports "2" to the AdWebView bridge, when the web view is one. onShow and onDismiss each count a
 * click only when configCenter.getIsJsCount() is false.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.ads.AdViewCallback;
import com.lemon.subutil.ads.AdWebView;
import com.lemon.subutil.itl.SubutilInterstitialCore;

final class InfoDialogListener implements AdViewCallback {
    private SubutilItlAdapter adapter;
    private SubutilInterstitialCore core;

    InfoDialogListener(SubutilItlAdapter adapter, SubutilInterstitialCore core) {
        this.adapter = adapter;
        this.core = core;
    }

    @Override
    public final void onShow() {
        if (adapter.webView != null && adapter.webView instanceof AdWebView) {
            ((AdWebView) adapter.webView).bridge.reportDownloadState("1");
        }
        if (!adapter.configCenter.getIsJsCount()) {
            adapter.sendInterstitialClickCount();
        }
    }

    @Override
    public final void onHide() {
        if (adapter.webView != null && adapter.webView instanceof AdWebView) {
            ((AdWebView) adapter.webView).bridge.reportDownloadState("2");
        }
    }

    @Override
    public final void onDismiss() {
        if (!adapter.configCenter.getIsJsCount()) {
            try {
                if (core != null) {
                    // The ration's tag is set to "1" before it is passed to countClick, so the
                    // count carries that tag. An exception from either step is printed and
                    // swallowed, so the dismiss callback still returns normally.
                    adapter.getRation().tag = "1";
                    core.countClick(adapter.getRation());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
