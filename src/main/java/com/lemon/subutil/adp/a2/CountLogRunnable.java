/*
 * Sends one GET to a counting URL and logs the URL with the returned status code. The result is
 * neither checked nor retried, so a failed count shows only in the log.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.util.L;

final class CountLogRunnable implements Runnable {
  private String url;

  CountLogRunnable(AnMobAPIAdapter paramAnMobAPIAdapter, String paramString) {
    this.url = paramString;
  }

  @Override
  public final void run() {
    int statusCode = new SubutilNetWorkHelper().getStatusCodeByGetType(this.url);
    L.i("AdsMOGO SDK", "sendCountLog:" + this.url + ":" + statusCode);
  }
}
