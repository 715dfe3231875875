/*
 * Reports the start and end points of a touch to the ad web view's bridge, tagged with the ration
 * type as a string. It returns false so the view still handles each touch.
 */
package com.lemon.subutil.adp.a2;

import android.view.MotionEvent;
import android.view.View;

import com.lemon.subutil.ads.AdWebView;

final class TouchTrackListener
  implements View.OnTouchListener
{
  private PublicCustomInterstitialAdapter adapter;

  TouchTrackListener(PublicCustomInterstitialAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      float x = event.getX();
      float y = event.getY();
      // The cast assumes that a non-null web view is an AdWebView.
      if (this.adapter.webView != null)
        ((AdWebView)this.adapter.webView).bridge.reportTouch(x, y, "", this.adapter.getRation().type + "");
      // For ad type 128 with a type-6 ad, the press-down itself triggers click handling.
      if ((this.adapter.configCenter.getAdType() == 128) && (this.adapter.customAd.type == 6))
        this.adapter.handleClick();
    }
    else if (event.getAction() == MotionEvent.ACTION_UP)
    {
      float x = event.getX();
      float y = event.getY();
      if (this.adapter.webView != null)
        ((AdWebView)this.adapter.webView).bridge.reportTouchEnd(x, y, "", this.adapter.getRation().type + "");
    }
    else
    {
      int i = event.getAction();
    }
    return false;
  }
}
