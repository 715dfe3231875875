/*
 * Turns every link navigation in the AdsameApiAdapter banner into a click. The URL opens in
 * SubutilWebView, with the adapter registered in ClickRegistry under this client's toString. The
 * method always returns true, so the banner never navigates. A null activity or an empty URL does
 * nothing.
 */
package com.lemon.subutil.adp.a2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lemon.subutil.ads.SubutilWebView;
import com.lemon.subutil.controller.ClickRegistry;
import com.lemon.subutil.util.L;

final class AdsameWebViewClient extends WebViewClient {
  private AdsameApiAdapter adapter;

  AdsameWebViewClient(AdsameApiAdapter adapter) { this.adapter = adapter; }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (this.adapter.activity != null && !TextUtils.isEmpty(url)) {
      ClickRegistry.init();
      String clickSingleton = toString();
      try {
        Intent intent = new Intent(this.adapter.activity, SubutilWebView.class);
        Bundle extras = new Bundle();
        extras.putString("link", url);
        ClickRegistry.getRegistry().put(clickSingleton, this.adapter);
        extras.putString("sendClickSingleton", clickSingleton);
        intent.putExtras(extras);
        this.adapter.activity.startActivity(intent);
      } catch (Exception e) {
        // In the fallback the registry entry is dropped and the URL opens with ACTION_VIEW. Only
        // on this path does this class call reportClick, and errors here are just logged.
        try {
          ClickRegistry.getRegistry().remove(clickSingleton);
          Intent intent = new Intent();
          intent.setAction(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(url));
          this.adapter.activity.startActivity(intent);
          this.adapter.reportClick();
        } catch (Exception ex) {
          L.e("AdsMOGO SDK", "AdSame open err:" + ex);
        }
      }
    }
    return true;
  }
}
