package com.lemon.subutil.adp.a2;

import com.lemon.subutil.ads.AdViewCallback;
import com.lemon.subutil.ads.AdWebView;
import com.lemon.subutil.itl.SubutilInterstitialCore;

final class InterstitialEventListener
  implements AdViewCallback
{
  private PublicCustomInterstitialAdapter adapter;

  InterstitialEventListener(PublicCustomInterstitialAdapter paramPublicCustomInterstitialAdapter)
  {
    this.adapter = paramPublicCustomInterstitialAdapter;
  }

  /**
   * Sends bridge state "1", then records a click and checks for a repeat app.
   */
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
    SubutilInterstitialCore localAdsMogoInterstitialCore;
    if ((this.adapter.webView != null) && ((this.adapter.webView instanceof AdWebView)))
      ((AdWebView)this.adapter.webView).bridge.reportDownloadState("2");
    // A click is counted on hide only for ad type 128 with JS counting off.
    if ((!this.adapter.configCenter.getIsJsCount()) && (this.adapter.configCenter.getAdType() == 128))
    {
      // The core is held by a reference that may be cleared; in that case nothing is counted.
      localAdsMogoInterstitialCore = (SubutilInterstitialCore)this.adapter.adsMogoInterstitialCoreReference.get();
      if (localAdsMogoInterstitialCore != null)
      {
        // The tag is set to "1" before countClick reads the ration.
        this.adapter.getRation().tag = "1";
        localAdsMogoInterstitialCore.countClick(this.adapter.getRation());
      }
    }
  }

  @Override
  public final void onDismiss()
  {
  }
}
