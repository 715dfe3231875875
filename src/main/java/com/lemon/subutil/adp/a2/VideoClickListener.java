/*
 * Turns a touch on a playing video into an ad click. It registers the adapter in ClickRegistry,
 * opens the ad link in SubutilWebView with the registry key passed as sendClickSingleton, and
 * counts the click. If that fails, the registration is removed and the link opens through a
 * generic view intent instead.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.lemon.subutil.ads.SubutilWebView;
import com.lemon.subutil.controller.ClickRegistry;

final class VideoClickListener
  implements View.OnTouchListener
{
  private PublicCustomInterstitialAdapter adapter;

  VideoClickListener(PublicCustomInterstitialAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    Activity activity = null;
    try
    {
      activity = this.adapter.adsMogoConfigInterfaceReference.get().getActivityReference().get();
    }
    catch (Exception e)
    {
    }
    // Touches while the video is not playing are ignored. False is always returned, so the view
    // still receives every touch.
    if (this.adapter.videoView.isPlaying())
    {
      this.adapter.videoClicked = true;
      ClickRegistry.getInstance();
      // The key is this listener's toString, which stays the same on every touch handled by this
      // listener.
      String clickSingleton = toString();
      try
      {
        ClickRegistry.getMap().put(clickSingleton, this.adapter);
        Intent intent = new Intent(activity, SubutilWebView.class);
        Bundle extras = new Bundle();
        extras.putString("link", this.adapter.customAd.link);
        extras.putString("sendClickSingleton", clickSingleton);
        intent.putExtras(extras);
        activity.startActivity(intent);
        this.adapter.sendClickCount();
      }
      catch (Exception ex)
      {
        ClickRegistry.getMap().remove(clickSingleton);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(this.adapter.customAd.link));
        activity.startActivity(intent);
        this.adapter.sendClickCount();
      }
    }
    return false;
  }
}
