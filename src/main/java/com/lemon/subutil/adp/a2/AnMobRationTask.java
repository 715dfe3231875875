/*
 * Requests an ad for the ration's key through the adapter, then shows it only when the response
 * status is "0". Showing is posted as an AnMobAdapterTask to the config interface's handler rather
 * than run here.
 */
package com.lemon.subutil.adp.a2;

import android.os.Handler;

import com.lemon.subutil.model.obj.Ration;

final class AnMobRationTask
  implements Runnable
{
  private Ration ration;
  private AnMobAPIAdapter adapter;
  private AnMobAPIAdapter otherAdapter;

  public AnMobRationTask(AnMobAPIAdapter adapter, AnMobAPIAdapter otherAdapter, Ration ration)
  {
    this.adapter = adapter;
    this.otherAdapter = otherAdapter;
    this.ration = ration;
  }

  @Override
  public final void run()
  {
    AnMobAPIAdapter.requestAd(this.adapter, this.ration.key);
    // Any other status, or a missing config interface or handler, ends the task without showing
    // anything.
    if ((this.adapter.adResponse.status.equals("0")) && (this.adapter.configInterface != null))
    {
      Handler handler = this.adapter.configInterface.getHandler();
      if (handler != null)
        handler.post(new AnMobAdapterTask(this.adapter, this.otherAdapter));
    }
  }
}
