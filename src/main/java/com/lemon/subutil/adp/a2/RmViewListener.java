/*
 * Receives SubutilRMWebView events for an interstitial. Failure reports a failed request, success
 * reports a successful one, and a default close dismisses the ad window for ad type 128. The other
 * callbacks only log, and each boolean callback returns false.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.mriad.view.SubutilRMWebView;
import com.lemon.subutil.util.L;

final class RmViewListener implements SubutilRMWebView.SubutilRmViewListener
{
  private PublicCustomInterstitialAdapter adapter;

  RmViewListener(PublicCustomInterstitialAdapter paramPublicCustomInterstitialAdapter)
  {
    this.adapter = paramPublicCustomInterstitialAdapter;
  }

  @Override
  public final void onAdFailure()
  {
    L.d("AdsMOGO SDK", "s2s Rm mogo onAdFailure");
    // Failure is reported the same way as a failed fetch, through
    // sendInterstitialRequestResult(false).
    this.adapter.sendInterstitialRequestResult(false);
  }

  @Override
  public final void onAdStop()
  {
    L.d("AdsMOGO SDK", "s2s Rm mogo onAdStop");
  }

  @Override
  public final void onAdStart()
  {
    L.d("AdsMOGO SDK", "s2s Rm mogo onAdStart");
  }

  @Override
  public final void onAdSucceed()
  {
    L.d("AdsMOGO SDK", "publicCustom Rm mogo onAdSucceed");
    // Success goes through sendRequestSuccess, the same call that InterstitialHandler and
    // VideoPreparedListener make.
    this.adapter.sendRequestSuccess();
  }

  @Override
  public final void handleRequest(String paramString)
  {
    L.d("AdsMOGO SDK", "s2s Rm mogo handleRequest");
  }

  @Override
  public final boolean onExpand()
  {
    L.d("AdsMOGO SDK", "publicCustom Rm mogo onExpand");
    return false;
  }

  @Override
  public final boolean onResize()
  {
    L.d("AdsMOGO SDK", "publicCustom Rm mogo onResize");
    return false;
  }

  @Override
  public final boolean onExpandClose()
  {
    L.d("AdsMOGO SDK", "publicCustom Rm mogo onExpandClose");
    return false;
  }

  @Override
  public final boolean onDefaultClose()
  {
    // The window is dismissed only for ad type 128 and only when it exists; false is returned in
    // every case.
    if ((this.adapter.configCenter.getAdType() == 128) && (this.adapter.adWindow != null))
      this.adapter.adWindow.dismiss();
    return false;
  }

  @Override
  public final boolean onResizeClose()
  {
    L.d("AdsMOGO SDK", "publicCustom Rm mogo onResizeClose");
    return false;
  }
}
