/*
 * Runs on the config handler for dialog ads. It takes the PopDialogHelper instance, attaches an
 * InterstitialCloseListener for this adapter, and reports the request as successful.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.itl.PopDialogHelper;

final class InterstitialInitTask
  implements Runnable
{
  private PublicCustomInterstitialAdapter adapter;

  InterstitialInitTask(PublicCustomInterstitialAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void run()
  {
    this.adapter.interstitialRef = PopDialogHelper.getInstance();
    this.adapter.interstitialRef.setListener(new InterstitialCloseListener(this.adapter));
    this.adapter.sendInterstitialRequestResult(true);
  }
}
