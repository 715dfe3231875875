/*
 * Handles the confirm button of an install prompt. It starts the download service with the custom
 * ad's link, app name and tracking fields, then counts the click, closes the interstitial for the
 * ration type and checks for a repeated app.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.content.DialogInterface;

import com.lemon.subutil.util.SubutilUtilTool;

import java.util.List;

final class InstallDialogClickListener
  implements DialogInterface.OnClickListener
{
  /**
   * Passed unchanged as the last argument to the download service.
   */
  private List list;
  private PublicCustomInterstitialAdapter adapter;

  InstallDialogClickListener(PublicCustomInterstitialAdapter adapter, List list)
  {
    this.adapter = adapter;
    this.list = list;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    Activity activity = null;
    try
    {
      // A failure anywhere along the config and activity reference chain leaves activity null;
      // nothing is then started, counted or closed.
      activity = this.adapter.adsMogoConfigInterfaceReference.get().getActivityReference().get();
    }
    catch (Exception e)
    {
    }
    if (activity != null)
    {
      SubutilUtilTool.startDownloadService(this.adapter.customAd.promptInstall, this.adapter.customAd.link, this.adapter.customAd.appName, activity, this.adapter.customAd.cpapkg, this.adapter.customAd.cpaiurl, this.adapter.customAd.cparurl, this.adapter.customAd.cpadurl, this.list);
      this.adapter.sendClickCount();
      PublicCustomInterstitialAdapter.closeAfterInstall(this.adapter, this.adapter.getRation().type);
      this.adapter.checkRepeatApp();
    }
  }
}
