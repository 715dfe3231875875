/*
 * Builds and loads the AdsameApiAdapter banner WebView when run, which AdRequestRunnable arranges
 * by posting it to the config handler. The page is a fixed 320×50 image wrapped in a link. The
 * image's onload and onerror call the adapter's JavaScript interface, and link taps go to
 * AdsameWebViewClient. The new view replaces the adapter's webView field.
 */
package com.lemon.subutil.adp.a2;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.lemon.subutil.util.L;

final class DisplayAdRunnable implements Runnable {
  private AdsameApiAdapter adapter;

  DisplayAdRunnable(AdsameApiAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void run() {
    // Without an activity nothing is built and no result is reported.
    if (this.adapter.activity == null)
      return;
    L.i("AdsMOGO SDK", "AdSame API display Ad");
    this.adapter.webView = new WebView(this.adapter.activity);
    this.adapter.webView.setBackgroundColor(2);
    this.adapter.webView.getSettings().setJavaScriptEnabled(true);
    this.adapter.webView.setHorizontalScrollBarEnabled(false);
    this.adapter.webView.setVerticalScrollBarEnabled(false);
    // The name "javaScriptInterface" must match window.javaScriptInterface in the HTML below, or
    // the image callbacks can't reach the adapter.
    this.adapter.webView.addJavascriptInterface(new AdsameApiAdapter.MyJavaScriptInterface(this.adapter), "javaScriptInterface");
    this.adapter.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    this.adapter.webView.setWebViewClient(new AdsameWebViewClient(this.adapter));
    // URLs go into HTML attributes, so they are escaped first
    Object[] args = new Object[4];
    // A null clickUrl or imageUrl stays null and is formatted as the text "null".
    args[0] = this.adapter.clickUrl == null ? null : TextUtils.htmlEncode(this.adapter.clickUrl);
    args[1] = Integer.valueOf(320);
    args[2] = Integer.valueOf(50);
    String imageUrl = this.adapter.imageUrl;
    args[3] = imageUrl == null ? null : TextUtils.htmlEncode(imageUrl);
    String html = String.format("<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;}</style><a href='%s'><img onerror=\"window.javaScriptInterface.imageOnError();\" onload=\"window.javaScriptInterface.imageOnload();\" width='%s' height='%s' src='%s'></img></a>", args);
    this.adapter.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
  }
}
