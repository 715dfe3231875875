/*
 * WebViewClient for server-to-server ad pages that decides when an ad counts as loaded and routes
 * clicks. A load succeeds in one of two ways: the page finishes while the adapter expects no
 * script callbacks (jsCount <= 0), or the page sends the "?action=load" callback URL jsCount
 * times. A "?action=error" callback fails the load. Any other URL is a click: for a cc entity, the
 * stored touch point is checked against margins from the entity and either sent as an ICTA click
 * or opened; otherwise the URL is opened directly. The client reads and updates counters, touch
 * coordinates and view size held on the adapter.
 */
package com.lemon.subutil.adp.a2;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lemon.subutil.ads.AdWebView;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilScreenCalc;

final class S2sWebViewClient extends WebViewClient {
    private SubutilS2sAdapter adapter;

    S2sWebViewClient(SubutilS2sAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // When jsCount is positive this is skipped, and success waits for the load callbacks
        // handled in shouldOverrideUrlLoading.
        if (adapter.jsCount <= 0) {
            L.d("AdsMOGO SDK", "s2s succeed");
            adapter.onLoadFinished(true, view);
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The show count is sent at page start only for entities with status 1, and only when
        // getIsJsCount() is true.
        if (adapter.entity != null && adapter.entity.getStatus() == 1 && adapter.configCenter.getIsJsCount()) {
            adapter.sendShowCount();
        }
        if (adapter.webView != null && adapter.webView instanceof AdWebView) {
            ((AdWebView) adapter.webView).bridge.reportWebViewFrame(view);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (adapter.webView != null && adapter.webView instanceof AdWebView) {
            ((AdWebView) adapter.webView).bridge.reportLoadError(description);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Default bottom margin in dp. If parsing fails part-way, the catch resets left, top and
        // right but not this value, so a bottom value already parsed is kept.
        int below = 10;

        // The callback prefix is callbackUrlFormat filled with "adsmogo", "www", "adsmogo". Any
        // URL with that prefix is consumed (the method returns true), including unsupported ones,
        // and only exact matches with "?action=load" or "?action=error" change load state.
        if (url.startsWith(String.format(adapter.callbackUrlFormat, "adsmogo", "www", "adsmogo"))) {
            if (adapter.jsCount <= 0) {
                L.e("AdsMOGO SDK", "s2s shouldOverrideUrlLoading err:adsmogoJs<=0");
            } else {
                if (url.equals(String.format(adapter.callbackUrlFormat, "adsmogo", "www", "adsmogo") + "?action=load")) {
                    // Example: with jsCount 3, the third load callback brings loadedJsCount to 3
                    // and reports success. With jsCount 0 this branch is not reached, because the
                    // check above logs an error instead.
                    adapter.loadedJsCount++;
                    if (adapter.loadedJsCount >= adapter.jsCount) {
                        L.d("AdsMOGO SDK", "s2s succeed");
                        adapter.onLoadFinished(true, webView);
                    }
                } else if (url.equals(String.format(adapter.callbackUrlFormat, "adsmogo", "www", "adsmogo") + "?action=error")) {
                    L.e("AdsMOGO SDK", "s2s img err");
                    adapter.onLoadFinished(false, null);
                } else {
                    L.e("AdsMOGO SDK", "nonsupport url:" + url);
                }
            }
        } else {
            // For cc entities, clickUrl is recorded first, so the URL is stored even when clicks
            // are disabled and the navigation is swallowed.
            if (adapter.entity != null && adapter.entity.isCc()) {//如果是cc点击
                adapter.clickUrl = url;
                if (!adapter.clickEnabled) {
                    return true;
                }
                // Margins in dp: left, top, right, below
                int left = 32, top = 10, right = 32;
                try {
                    // The cc string is read as "left,top,right,below" in dp. An empty value or the
                    // literal "cc" keeps the defaults, and so does a string with fewer than four
                    // fields. Example: "20,5,20,8" gives margins of 20, 5, 20 and 8 dp.
                    if (adapter.entity != null && !TextUtils.isEmpty(adapter.entity.getCc()) && !adapter.entity.getCc().equals("cc")) {
                        String[] split = adapter.entity.getCc().split(",");
                        if (split.length > 3) {
                            left = Integer.parseInt(split[0]);
                            top = Integer.parseInt(split[1]);
                            right = Integer.parseInt(split[2]);
                            below = Integer.parseInt(split[3]);
                        }
                    }
                } catch (Exception e) {
                    L.i("AdsMOGO SDK", "get xy err:" + e);
                    left = 32;
                    right = 32;
                    top = 10;
                }
                // Margins are converted to screen pixels before they are compared with the stored
                // touch point and the view width and height.
                left = SubutilScreenCalc.convertToScreenPixels(left, adapter.context);
                top = SubutilScreenCalc.convertToScreenPixels(top, adapter.context);
                right = SubutilScreenCalc.convertToScreenPixels(right, adapter.context);
                below = SubutilScreenCalc.convertToScreenPixels(below, adapter.context);
                L.i("AdsMOGO SDK", "ad onTouch , touchX:" + adapter.touchX + ",touchY:" + adapter.touchY + ",left：" + left + ",top:" + top + ",right:" + right + ",below:" + below);
                // A touch in any margin band sends an ICTA click with the touch point and does not
                // open the URL. Example: with viewWidth 720 px and a right margin of 64 px, a
                // touch at x 700 exceeds 656 and falls in the band.
                if (adapter.touchX < left || adapter.touchX > adapter.viewWidth - right || adapter.touchY < top || adapter.touchY > adapter.viewHeight - below) {
                    adapter.sendICTAClick((int) adapter.touchX, (int) adapter.touchY);
                } else {//点击在留边外
                    // With the cover view visible, an ICTA click at (0, 0) is sent and false is
                    // returned, so the WebView loads the URL itself instead of the adapter's
                    // openUrl.
                    if (adapter.coverView != null && adapter.coverView.getVisibility() == View.VISIBLE && adapter.coverView != null) {
                        adapter.sendICTAClick(0, 0);
                        return false;
                    }
                    if (adapter.webView instanceof AdWebView) {
                        ((AdWebView) adapter.webView).bridge.reportTwoClickTouch(adapter.touchX + "," + adapter.touchY, adapter.entity.getSid(), adapter.entity.getType() + "", "");
                    }
                    // The ration's cc field stores the integer touch point as "x,y&" before the
                    // URL is opened; for example, a touch at (120.6, 48.2) gives "120,48&".
                    adapter.getRation().cc = (int) adapter.touchX + "," + (int) adapter.touchY + "&";
                    adapter.openUrl(url);
                }
                return true;
            } else {
                adapter.openUrl(url);
            }
        }
        return true;
    }
}
