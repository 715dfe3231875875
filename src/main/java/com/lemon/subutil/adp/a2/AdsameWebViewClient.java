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
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
    if (this.adapter.activity != null && !TextUtils.isEmpty(paramString)) {
      ClickRegistry.init();
      String str1 = toString();
      try {
        Intent localIntent2 = new Intent(this.adapter.activity, SubutilWebView.class);
        Bundle localBundle = new Bundle();
        localBundle.putString("link", paramString);
        ClickRegistry.getRegistry().put(str1, this.adapter);
        localBundle.putString("sendClickSingleton", str1);
        localIntent2.putExtras(localBundle);
        this.adapter.activity.startActivity(localIntent2);
      } catch (Exception localException1) {
        try {
          ClickRegistry.getRegistry().remove(str1);
          Intent localIntent1 = new Intent();
          localIntent1.setAction("android.intent.action.VIEW");
          Uri localUri = Uri.parse(paramString);
          localIntent1.setData(localUri);
          this.adapter.activity.startActivity(localIntent1);
          this.adapter.reportClick();
        } catch (Exception localException2) {
          L.e("AdsMOGO SDK", "AdSame open err:" + localException2);
        }
      }
    }
    return true;
  }
}
