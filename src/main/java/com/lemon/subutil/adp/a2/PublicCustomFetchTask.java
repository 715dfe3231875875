/*
 * Fetches the custom ad for the ration's nid and type and, when one comes back, passes it to
 * showFetchedAd.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.util.L;

final class PublicCustomFetchTask
  implements Runnable
{
  private PublicCustomAdapter adapter;

  PublicCustomFetchTask(PublicCustomAdapter adapter)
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
      // On failure, ad type 32 reports through splashShow.fail when a splash is set. Every other
      // type sends a failed result with no view.
      if (this.adapter.configCenter.getAdType() == 32)
      {
        if (this.adapter.splashShow != null)
        {
          this.adapter.splashShow.fail();
          return;
        }
      }
      else
        this.adapter.sendResult(false, null);
      return;
    }
    PublicCustomAdapter.showFetchedAd(this.adapter);
  }
}
