/*
 * Handler that makes the adapter report a successful request for every message, whatever its what
 * code, so a sender only needs to send an empty message.
 */
package com.lemon.subutil.adp.a2;

import android.os.Handler;
import android.os.Message;

final class InterstitialHandler extends Handler
{
  private PublicCustomInterstitialAdapter adapter;

  InterstitialHandler(PublicCustomInterstitialAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    this.adapter.sendRequestSuccess();
  }
}
