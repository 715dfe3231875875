package com.lemon.subutil.adp.a2;

import android.view.MotionEvent;
import android.view.View;

final class TouchDownListener
  implements View.OnTouchListener
{
  private PublicCustomInterstitialAdapter adapter;

  TouchDownListener(PublicCustomInterstitialAdapter paramPublicCustomInterstitialAdapter)
  {
    this.adapter = paramPublicCustomInterstitialAdapter;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Counts a click on ACTION_DOWN only; returning false lets the view still get the touch.
    if (paramMotionEvent.getAction() == 0)
      this.adapter.sendClickCount();
    return false;
  }
}
