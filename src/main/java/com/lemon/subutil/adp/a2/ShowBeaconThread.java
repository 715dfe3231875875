package com.lemon.subutil.adp.a2;

final class ShowBeaconThread extends Thread {
  private BeaconWebViewClient client;

  ShowBeaconThread(BeaconWebViewClient paramBeaconWebViewClient) {
    this.client = paramBeaconWebViewClient;
  }

  @Override
  public final void run() {
    String[] arrayOfString = this.client.owner.ad.getShowbeaconurl();
    if (arrayOfString != null) {
      int i = arrayOfString.length;
      for (int j = 0; j < i; j++)
        AXdXwXoApiAdapter.sendBeacon(arrayOfString[j]);
    }
  }
}
