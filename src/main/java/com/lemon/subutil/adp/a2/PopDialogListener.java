/*
 * InterstitialDialogListener that maps the pop dialog's events to adapter reports. The left button
 * counts a click, reports the interstitial closed and opens the ad's click URL. The right button
 * only reports closed. Showing the dialog reports a successful display.
 */
package com.lemon.subutil.adp.a2;

import android.content.DialogInterface;

import com.lemon.subutil.itl.InterstitialDialogListener;

final class PopDialogListener implements InterstitialDialogListener {
    private SubutilItlAdapter adapter;

    PopDialogListener(SubutilItlAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLeftClick() {
        adapter.sendInterstitialClickCount();
        adapter.sendInterstitialCloseed(false);
        adapter.onAdClick(adapter.adInfo.getClk());
    }

    @Override
    public final void onRightClick() {
        adapter.sendInterstitialCloseed(false);
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        adapter.sendInterstitialShowSucceed();
    }
}
