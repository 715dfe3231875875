package com.lemon.subutil.adp.a2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BeaconWebViewClient extends WebViewClient {
  final AXdXwXoApiAdapter owner;

  BeaconWebViewClient(AXdXwXoApiAdapter owner) {
    this.owner = owner;
  }

  @Override
  public final void onPageFinished(WebView paramWebView, String paramString) {
    this.owner.notifyAdResult(true, paramWebView);
    if (this.owner.ad != null) {
      ShowBeaconThread localShowBeaconThread = new ShowBeaconThread(this);
      localShowBeaconThread.start();
    }
    super.onPageFinished(paramWebView, paramString);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
    return true;
  }
}
