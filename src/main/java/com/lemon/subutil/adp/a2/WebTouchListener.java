/*
 * Counts a click on the AXdXwXoApiAdapter WebView on every ACTION_DOWN, so each tap counts again.
 * Returning false leaves the touch event for the WebView to handle as well.
 */
package com.lemon.subutil.adp.a2;

import android.view.MotionEvent;
import android.view.View;

final class WebTouchListener implements View.OnTouchListener {
  private LoadPageRunnable owner;

  WebTouchListener(LoadPageRunnable owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
      AXdXwXoApiAdapter.reportClick(this.owner.owner);
    return false;
  }
}
