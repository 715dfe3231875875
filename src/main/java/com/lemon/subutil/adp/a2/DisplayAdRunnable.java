package com.lemon.subutil.adp.a2;

import android.text.TextUtils;
import android.webkit.WebView;

import com.lemon.subutil.util.L;

final class DisplayAdRunnable implements Runnable {
  private AdsameApiAdapter adapter;

  DisplayAdRunnable(AdsameApiAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void run() {
    if (this.adapter.activity == null)
      return;
    L.i("AdsMOGO SDK", "AdSame API display Ad");
    this.adapter.webView = new WebView(this.adapter.activity);
    this.adapter.webView.setBackgroundColor(2);
    this.adapter.webView.getSettings().setJavaScriptEnabled(true);
    this.adapter.webView.setHorizontalScrollBarEnabled(false);
    this.adapter.webView.setVerticalScrollBarEnabled(false);
    WebView localWebView3 = this.adapter.webView;
    AdsameApiAdapter.MyJavaScriptInterface localMyJavaScriptInterface = new AdsameApiAdapter.MyJavaScriptInterface(this.adapter);
    localWebView3.addJavascriptInterface(localMyJavaScriptInterface, "javaScriptInterface");
    this.adapter.webView.setScrollBarStyle(33554432);
    WebView localWebView5 = this.adapter.webView;
    AdsameWebViewClient localAdsameWebViewClient = new AdsameWebViewClient(this.adapter);
    localWebView5.setWebViewClient(localAdsameWebViewClient);
    // URLs go into HTML attributes, so they are escaped first
    Object[] arrayOfObject = new Object[4];
    arrayOfObject[0] = this.adapter.clickUrl == null ? null : TextUtils.htmlEncode(this.adapter.clickUrl);
    Integer localInteger1 = Integer.valueOf(320);
    arrayOfObject[1] = localInteger1;
    Integer localInteger2 = Integer.valueOf(50);
    arrayOfObject[2] = localInteger2;
    String str1 = this.adapter.imageUrl;
    arrayOfObject[3] = str1 == null ? null : TextUtils.htmlEncode(str1);
    String str2 = String.format("<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;}</style><a href='%s'><img onerror=\"window.javaScriptInterface.imageOnError();\" onload=\"window.javaScriptInterface.imageOnload();\" width='%s' height='%s' src='%s'></img></a>", arrayOfObject);
    WebView localWebView6 = this.adapter.webView;
    String str4 = "text/html";
    localWebView6.loadDataWithBaseURL(null, str2, str4, "UTF-8", null);
  }
}
