/*
 * Sends beacons for the first count entries of urls on its own thread, skipping null or empty
 * entries. count must not exceed urls.length.
 */
package com.lemon.subutil.adp.a2;

import android.text.TextUtils;

final class BeaconSendThread extends Thread {
  private AXdXwXoApiAdapter adapter;
  private int count;
  private String[] urls;

  BeaconSendThread(AXdXwXoApiAdapter adapter, int count, String[] urls) {
    this.adapter = adapter;
    this.count = count;
    this.urls = urls;
  }

  @Override
  public final void run() {
    for (int i = 0; ; i++) {
      if (i >= this.count)
        return;
      if (!TextUtils.isEmpty(this.urls[i]))
        AXdXwXoApiAdapter.sendBeacon(this.urls[i]);
    }
  }
}
