/*
 * Confirm-button handler for a download prompt shown by an interstitial adapter. It starts the
 * download service with the ad's details, reports the browser-open action, counts the click when
 * needed, and dismisses the full-screen dialog.
 */
package com.lemon.subutil.adp.a2;

import android.content.DialogInterface;

import com.lemon.subutil.ads.AdWebView;
import com.lemon.subutil.util.SubutilUtilTool;

import java.util.List;

final class ConfirmDownloadListener implements DialogInterface.OnClickListener {
    private SubutilItlAdapter adapter;
    private String tag;
    private List list;

    ConfirmDownloadListener(SubutilItlAdapter adapter, String str, List list) {
        this.adapter = adapter;
        this.tag = str;
        this.list = list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Every download parameter comes from adapter.adInfo plus the tag and list captured at
        // construction, so adInfo must be non-null when the button is clicked.
        SubutilUtilTool.startDownloadService(adapter.adInfo.getPromptInstall(), tag, adapter.adInfo.getTitle(), adapter.activity, adapter.adInfo.getPkg(), adapter.adInfo.getIurl(), adapter.adInfo.getRurl(), adapter.adInfo.getDurl(), list);
        if (adapter.webView != null && adapter.webView instanceof AdWebView) {
            ((AdWebView) adapter.webView).bridge.reportOpenBrowser(2);

        }
        // The click is counted here only when configCenter.getIsJsCount() is false; when it is
        // true, this handler sends no count.
        if (!adapter.configCenter.getIsJsCount()) {
            adapter.sendInterstitialClickCount();
        }
        // Same dismiss sequence as the cancel handler: report the dismiss through the bridge
        // first, then close the full-screen dialog.
        if (adapter.fullScreenDialog != null) {
            if (adapter.webView != null && adapter.webView instanceof AdWebView) {
                ((AdWebView) adapter.webView).bridge.reportAdDismiss();
            }
            adapter.fullScreenDialog.closeDialog();
        }
    }
}
