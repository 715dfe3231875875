/*
 * Runnable that shows the adapter's splash. When no splash is set, it logs an error and returns
 * without showing anything.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.util.L;

final class SplashShowTask
  implements Runnable
{
  private PublicCustomAdapter adapter;

  public SplashShowTask(PublicCustomAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void run()
  {
    if (this.adapter.splashShow == null)
    {
      L.e("AdsMOGO SDK", "SplashShow is null");
      return;
    }
    this.adapter.splashShow.show();
  }
}
