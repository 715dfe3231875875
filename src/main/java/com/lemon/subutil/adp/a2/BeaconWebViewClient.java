/*
 * Reports a finished page of the AXdXwXoApiAdapter WebView as a successful ad. When an ad is set,
 * it also fires the ad's show beacons on a ShowBeaconThread. shouldOverrideUrlLoading returns
 * true, so links never navigate inside the view, and clicks are counted by WebTouchListener.
 */
package com.lemon.subutil.adp.a2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BeaconWebViewClient extends WebViewClient {
  final AXdXwXoApiAdapter owner;

  BeaconWebViewClient(AXdXwXoApiAdapter owner) {
    this.owner = owner;
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    this.owner.notifyAdResult(true, view);
    if (this.owner.ad != null) {
      new ShowBeaconThread(this).start();
    }
    super.onPageFinished(view, url);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    return true;
  }
}
