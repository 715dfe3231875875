package com.lemon.subutil.adp.a2;

import android.view.MotionEvent;
import android.view.View;

final class WebTouchListener implements View.OnTouchListener {
  private LoadPageRunnable owner;

  WebTouchListener(LoadPageRunnable paramLoadPageRunnable) {
    this.owner = paramLoadPageRunnable;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
    if (paramMotionEvent.getAction() == 0)
      AXdXwXoApiAdapter.reportClick(this.owner.owner);
    return false;
  }
}
