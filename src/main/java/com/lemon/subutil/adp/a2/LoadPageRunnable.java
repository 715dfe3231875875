/*
 * Creates the AXdXwXoApiAdapter WebView and loads the ad's URL into it. A missing ad or URL
 * reports failure with a null view, and a null context ends the run with nothing reported. The
 * view gets BeaconWebViewClient for load results and WebTouchListener for clicks.
 */
package com.lemon.subutil.adp.a2;

import android.text.TextUtils;
import android.webkit.WebView;

import com.lemon.subutil.util.L;

final class LoadPageRunnable implements Runnable {
  final AXdXwXoApiAdapter owner;

  LoadPageRunnable(AXdXwXoApiAdapter owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    if (this.owner.context == null)
      return;
    if (this.owner.ad == null) {
      L.e("AdsMOGO SDK", "axdxwxo fail : axdxwxo is null");
      this.owner.notifyAdResult(false, null);
      return;
    }
    String url = this.owner.ad.getAdurl();
    if (TextUtils.isEmpty(url)) {
      L.e("AdsMOGO SDK", "axdxwxo fail : Adurl is null");
      this.owner.notifyAdResult(false, null);
      return;
    }
    this.owner.webView = new WebView(this.owner.context);
    this.owner.webView.setWebViewClient(new BeaconWebViewClient(this.owner));
    this.owner.webView.getSettings().setJavaScriptEnabled(true);
    this.owner.webView.loadUrl(url);
    this.owner.webView.getSettings().setDefaultTextEncodingName("UTF-8");
    this.owner.webView.setHorizontalScrollBarEnabled(false);
    this.owner.webView.setVerticalScrollBarEnabled(false);
    this.owner.webView.setOnTouchListener(new WebTouchListener(this));
  }
}
