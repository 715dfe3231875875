/*
 * Sends every show-beacon URL of the owner's ad, in order, on its own thread. A null array sends
 * nothing, and entries are passed on without an empty check.
 */
package com.lemon.subutil.adp.a2;

final class ShowBeaconThread extends Thread {
  private BeaconWebViewClient client;

  ShowBeaconThread(BeaconWebViewClient client) {
    this.client = client;
  }

  @Override
  public final void run() {
    String[] urls = this.client.owner.ad.getShowbeaconurl();
    if (urls != null) {
      for (int i = 0; i < urls.length; i++)
        AXdXwXoApiAdapter.sendBeacon(urls[i]);
    }
  }
}
