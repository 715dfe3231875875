/*
 * When run, reports the AdsameApiAdapter's current webView as a successful ad.
 */
package com.lemon.subutil.adp.a2;

final class NotifyLoadedRunnable implements Runnable {
  private AdsameApiAdapter adapter;

  NotifyLoadedRunnable(AdsameApiAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void run() {
    this.adapter.notifyAdResult(true, this.adapter.webView);
  }
}
