package com.lemon.subutil.adp.a2;

import com.lemon.subutil.model.obj.Ration;

final class RationKeyRunnable implements Runnable {
  private AXdXwXoApiAdapter adapter;
  private Ration ration;

  public RationKeyRunnable(AXdXwXoApiAdapter paramAXdXwXoApiAdapter, Ration paramRation) {
    this.adapter = paramAXdXwXoApiAdapter;
    this.ration = paramRation;
  }

  @Override
  public final void run() {
    String str = this.ration.key;
    AXdXwXoApiAdapter.handleRationKey(this.adapter, str);
  }
}
