package com.lemon.subutil.adp.a2;

import android.os.Handler;
import android.os.Message;

final class InterstitialHandler extends Handler
{
  private PublicCustomInterstitialAdapter adapter;

  InterstitialHandler(PublicCustomInterstitialAdapter paramPublicCustomInterstitialAdapter)
  {
    this.adapter = paramPublicCustomInterstitialAdapter;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    // Any message, whatever its what value, reports request success.
    this.adapter.sendRequestSuccess();
  }
}
