/*
 * Relays ad view callbacks to the adapter. On show it reports download state "1" to the web view
 * bridge, marks the ad clicked and checks for a repeated app. On hide it reports state "2" and may
 * count a click.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.ads.AdViewCallback;
import com.lemon.subutil.ads.AdWebView;
import com.lemon.subutil.itl.SubutilInterstitialCore;

final class InterstitialEventListener
  implements AdViewCallback
{
  private PublicCustomInterstitialAdapter adapter;

  InterstitialEventListener(PublicCustomInterstitialAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onShow()
  {
    if ((this.adapter.webView != null) && ((this.adapter.webView instanceof AdWebView)))
      ((AdWebView)this.adapter.webView).bridge.reportDownloadState("1");
    this.adapter.onAdClicked();
    this.adapter.checkRepeatApp();
  }

  @Override
  public final void onHide()
  {
    SubutilInterstitialCore core;
    if ((this.adapter.webView != null) && ((this.adapter.webView instanceof AdWebView)))
      ((AdWebView)this.adapter.webView).bridge.reportDownloadState("2");
    // A click is counted here only when JS counting is off and the ad type is 128. The ration's
    // tag is set to "1" before the ration goes to the interstitial core, and a cleared core
    // reference skips the count.
    if ((!this.adapter.configCenter.getIsJsCount()) && (this.adapter.configCenter.getAdType() == 128))
    {
      core = this.adapter.adsMogoInterstitialCoreReference.get();
      if (core != null)
      {
        this.adapter.getRation().tag = "1";
        core.countClick(this.adapter.getRation());
      }
    }
  }

  @Override
  public final void onDismiss()
  {
  }
}
