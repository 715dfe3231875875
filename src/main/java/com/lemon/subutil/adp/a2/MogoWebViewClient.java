/*
 * WebView client that passes page events from the ad WebView to a PublicCustomInterstitialAdapter.
 * A page start may send a handshake and reports the frame to an AdWebView's bridge, and load
 * errors go to that bridge. URL loads are swallowed, and count as a click only for ad type 128
 * when the custom ad type isn't 6.
 */
package com.lemon.subutil.adp.a2;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lemon.subutil.ads.AdWebView;

final class MogoWebViewClient extends WebViewClient {
    private PublicCustomInterstitialAdapter adapter;

    MogoWebViewClient(PublicCustomInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // For a custom ad of type 6 under ad type 128, request success is reported when the page
        // finishes loading rather than on a click.
        if (adapter.customAd.type == 6
                && adapter.configCenter.getAdType() == 128) {
            adapter.sendRequestSuccess();
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (adapter.customAd != null && adapter.configCenter.getIsJsCount()) {
            adapter.sendHandshake();
        }
        // Bridge reporting applies only when the adapter's view is an AdWebView; any other WebView
        // skips it.
        if (adapter.webView != null) {
            if (adapter.webView instanceof AdWebView) {
                ((AdWebView) adapter.webView).bridge.reportWebViewFrame(view);
            }
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (adapter.webView != null) {
            if (adapter.webView instanceof AdWebView) {
                ((AdWebView) adapter.webView).bridge.reportLoadError(description);
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (adapter.configCenter.getAdType() == 128
                && adapter.customAd != null && adapter.customAd.type != 6) {
            adapter.handleClick();
        }
        // Always true, so the WebView never navigates on its own; type 6 ads under ad type 128 get
        // no click here.
        return true;
    }
}
