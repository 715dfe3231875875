/*
 * Connects the pop-up dialog's callbacks to the adapter. Showing reports display success; the left
 * button counts a click, reports the close and then handles the click; the right button only
 * reports the close.
 */
package com.lemon.subutil.adp.a2;

import android.content.DialogInterface;

import com.lemon.subutil.itl.InterstitialDialogListener;

final class InterstitialCloseListener
  implements InterstitialDialogListener
{
  private PublicCustomInterstitialAdapter adapter;

  InterstitialCloseListener(PublicCustomInterstitialAdapter paramPublicCustomInterstitialAdapter)
  {
    this.adapter = paramPublicCustomInterstitialAdapter;
  }

  @Override
  public final void onShow(DialogInterface paramDialogInterface)
  {
    this.adapter.sendInterstitialShowSucceed();
  }

  @Override
  public final void onLeftClick()
  {
    // The click is counted before the close is reported and before the click is handled.
    this.adapter.sendInterstitialClickCount();
    this.adapter.sendInterstitialCloseed(false);
    this.adapter.handleClick();
  }

  @Override
  public final void onRightClick()
  {
    this.adapter.sendInterstitialCloseed(false);
  }
}
