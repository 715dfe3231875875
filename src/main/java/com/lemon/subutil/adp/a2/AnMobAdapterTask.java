package com.lemon.subutil.adp.a2;

/**
 * Posted to the config handler by AnMobRationTask, so showAd runs on that handler's thread.
 */
final class AnMobAdapterTask implements Runnable
{
  private AnMobAPIAdapter adapter;

  // The first adapter is not used; the task runs on the second one.
  public AnMobAdapterTask(AnMobAPIAdapter owner, AnMobAPIAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void run()
  {
    this.adapter.showAd();
  }
}
