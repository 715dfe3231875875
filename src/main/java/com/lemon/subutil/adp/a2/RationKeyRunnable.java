/*
 * When run, passes the ration's key to AXdXwXoApiAdapter.handleRationKey. The key is read at run
 * time, not when the runnable is created.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.model.obj.Ration;

final class RationKeyRunnable implements Runnable {
  private AXdXwXoApiAdapter adapter;
  private Ration ration;

  public RationKeyRunnable(AXdXwXoApiAdapter adapter, Ration ration) {
    this.adapter = adapter;
    this.ration = ration;
  }

  @Override
  public final void run() {
    AXdXwXoApiAdapter.handleRationKey(this.adapter, this.ration.key);
  }
}
