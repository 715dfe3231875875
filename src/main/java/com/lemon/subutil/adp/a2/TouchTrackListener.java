package com.lemon.subutil.adp.a2;

import android.view.MotionEvent;
import android.view.View;

import com.lemon.subutil.ads.AdWebView;

final class TouchTrackListener
  implements View.OnTouchListener
{
  private PublicCustomInterstitialAdapter adapter;

  TouchTrackListener(PublicCustomInterstitialAdapter paramPublicCustomInterstitialAdapter)
  {
    this.adapter = paramPublicCustomInterstitialAdapter;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // On down, the coordinates go to the bridge, and for ad type 128 with ad type 6 the click is
    // handled right away.
    if (paramMotionEvent.getAction() == 0)
    {
      float f1 = paramMotionEvent.getX();
      float f2 = paramMotionEvent.getY();
      // webView is cast without a type check, so any non-null webView must be an AdWebView.
      if (this.adapter.webView != null)
        ((AdWebView)this.adapter.webView).bridge.reportTouch(f1, f2, "", this.adapter.getRation().type + "");
      if ((this.adapter.configCenter.getAdType() == 128) && (this.adapter.customAd.type == 6))
        this.adapter.handleClick();
    }
    else if (paramMotionEvent.getAction() == 1)
    {
      float f3 = paramMotionEvent.getX();
      float f4 = paramMotionEvent.getY();
      if (this.adapter.webView != null)
        ((AdWebView)this.adapter.webView).bridge.reportTouchEnd(f3, f4, "", this.adapter.getRation().type + "");
    }
    else
    {
      int i = paramMotionEvent.getAction();
    }
    // Returns false so the view's own touch handling still runs.
    return false;
  }
}
