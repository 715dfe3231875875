package com.lemon.subutil.adp.a2;

final class NotifyLoadedRunnable implements Runnable {
  private AdsameApiAdapter adapter;

  private NotifyLoadedRunnable(AdsameApiAdapter paramAdsameApiAdapter) {
    this.adapter = paramAdsameApiAdapter;
  }

  NotifyLoadedRunnable(AdsameApiAdapter paramAdsameApiAdapter, byte paramByte) {
    this(paramAdsameApiAdapter);
  }

  @Override
  public final void run() {
    this.adapter.notifyAdResult(true, this.adapter.webView);
  }
}
