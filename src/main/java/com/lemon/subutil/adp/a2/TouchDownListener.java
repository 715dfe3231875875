/*
 * Touch listener that counts a click on every press-down event. It returns false, so the event is
 * not consumed and the view still handles the touch itself.
 */
package com.lemon.subutil.adp.a2;

import android.view.MotionEvent;
import android.view.View;

final class TouchDownListener
  implements View.OnTouchListener
{
  private PublicCustomInterstitialAdapter adapter;

  TouchDownListener(PublicCustomInterstitialAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
      this.adapter.sendClickCount();
    return false;
  }
}
