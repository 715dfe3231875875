/*
 * Web view client for custom ads. It turns link navigation into the adapter's click handling and
 * counts a show when a page starts loading under JS counting. It also passes frame and load-error
 * events to the ad web view's bridge.
 */
package com.lemon.subutil.adp.a2;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lemon.subutil.ads.AdWebView;

final class PublicCustomWebViewClient extends WebViewClient
{
  private PublicCustomAdapter adapter;

  PublicCustomWebViewClient(PublicCustomAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // Navigation counts as a click only for ad type 16 with a loaded ad whose type is not 6.
    if ((this.adapter.configCenter.getAdType() == 16) && (this.adapter.customAd != null) && (this.adapter.customAd.type != 6))
      this.adapter.handleClick();
    // Returning true stops every URL from loading in this web view, whether or not a click was
    // handled.
    return true;
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    if ((this.adapter.customAd != null) && (this.adapter.configCenter.getIsJsCount()))
      this.adapter.countShow();
    if ((this.adapter.adView != null) && ((this.adapter.adView instanceof AdWebView)))
      ((AdWebView)this.adapter.adView).bridge.reportWebViewFrame(view);
  }

  @Override
  public final void onPageFinished(WebView view, String url)
  {
    // A type-6 ad reports success here, once its page has finished loading.
    if (this.adapter.customAd.type == 6)
      this.adapter.sendResult(true, this.adapter.adView);
  }

  @Override
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    if ((this.adapter.adView != null) && ((this.adapter.adView instanceof AdWebView)))
      ((AdWebView)this.adapter.adView).bridge.reportLoadError(description);
  }
}
