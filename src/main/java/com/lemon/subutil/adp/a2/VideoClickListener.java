package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.lemon.subutil.ads.SubutilWebView;
import com.lemon.subutil.controller.ClickRegistry;
import com.lemon.subutil.itl.SubutilConfigInterface;

final class VideoClickListener
  implements View.OnTouchListener
{
  private PublicCustomInterstitialAdapter adapter;

  VideoClickListener(PublicCustomInterstitialAdapter paramPublicCustomInterstitialAdapter)
  {
    this.adapter = paramPublicCustomInterstitialAdapter;
  }

  /**
   * Acts only while the video plays and handles every touch action, not just down; returning false
   * lets the view keep the event.
   */
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    Activity localActivity = null;
    try
    {
      // A failure reaching the activity leaves it null.
      localActivity = (Activity)((SubutilConfigInterface)this.adapter.adsMogoConfigInterfaceReference.get()).getActivityReference().get();
    }
    catch (Exception localException)
    {
    }
    if (this.adapter.videoView.isPlaying())
    {
      this.adapter.videoClicked = true;
      ClickRegistry.getInstance();
      String str = toString();
      try
      {
        // The adapter is registered under this listener's string, so the in-app web view can find
        // it through the sendClickSingleton extra.
        ClickRegistry.getMap().put(str, this.adapter);
        Intent localIntent = new Intent(localActivity, SubutilWebView.class);
        Bundle localBundle = new Bundle();
        localBundle.putString("link", this.adapter.customAd.link);
        localBundle.putString("sendClickSingleton", str);
        localIntent.putExtras(localBundle);
        localActivity.startActivity(localIntent);
        // The click is counted only after the activity has started.
        this.adapter.sendClickCount();
      }
      catch (Exception localException1)
      {
        // If the in-app view cannot start, the entry is removed and the link opens through
        // ACTION_VIEW; the click is counted on this path too.
        ClickRegistry.getMap().remove(str);
        Intent localIntent2 = new Intent();
        localIntent2.setAction("android.intent.action.VIEW");
        Uri localUri2 = Uri.parse(this.adapter.customAd.link);
        localIntent2.setData(localUri2);
        localActivity.startActivity(localIntent2);
        this.adapter.sendClickCount();
      }
    }
    return false;
  }
}
