/*
 * Fetches the custom ad for the ration's nid and type, stores it on the adapter, then takes one of
 * three paths. An empty result reports a failed request; a dialog ad posts an InterstitialInitTask
 * to the config handler; any other ad goes to prepareFetchedAd.
 */
package com.lemon.subutil.adp.a2;

import android.os.Handler;

import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.util.L;

final class InterstitialFetchTask
  implements Runnable
{
  private PublicCustomInterstitialAdapter adapter;

  InterstitialFetchTask(PublicCustomInterstitialAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void run()
  {
    this.adapter.customAd = this.adapter.requestCustomAd(this.adapter.getRation().nid, this.adapter.getRation().type);
    if (this.adapter.customAd == null)
    {
      L.w("AdsMOGO SDK", "getPublicCustom fail publicCustom is null");
      this.adapter.sendInterstitialRequestResult(false);
    }
    else if (this.adapter.customAd.isDialog)
    {
      // Dialog setup is posted to the handler instead of running here. With no handler, no result
      // is reported on this path.
      SubutilConfigInterface configInterface = this.adapter.adsMogoConfigInterfaceReference.get();
      Handler handler = configInterface.getHandler();
      if (handler != null)
        handler.post(new InterstitialInitTask(this.adapter));
    }
    else
    {
      PublicCustomInterstitialAdapter.prepareFetchedAd(this.adapter);
    }
  }
}
