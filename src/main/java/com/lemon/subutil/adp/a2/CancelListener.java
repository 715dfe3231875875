/*
 * Dialog button handler for an interstitial adapter. It cancels the clicked dialog first. Then,
 * only if the adapter still holds a full-screen dialog, it reports an ad dismiss through the
 * bridge when the web view is an AdWebView, and closes that full-screen dialog.
 */
package com.lemon.subutil.adp.a2;

import android.content.DialogInterface;

import com.lemon.subutil.ads.AdWebView;

final class CancelListener implements DialogInterface.OnClickListener {
    private SubutilItlAdapter adapter;

    CancelListener(SubutilItlAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (adapter.fullScreenDialog != null) {
            if (adapter.webView != null && adapter.webView instanceof AdWebView) {
                ((AdWebView) adapter.webView).bridge.reportAdDismiss();
            }
            adapter.fullScreenDialog.closeDialog();
        }
    }
}
