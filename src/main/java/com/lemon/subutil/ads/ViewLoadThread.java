/*
 * Passes the stored view group to the layout's viewHandler.handleView on this new thread once
 * start is called, instead of on the caller's thread.
 */
package com.lemon.subutil.ads;

import android.view.ViewGroup;

final class ViewLoadThread extends Thread {
   private SubutilLayout layout;
   private ViewGroup group;

   ViewLoadThread(SubutilLayout layout, ViewGroup group) {
      this.layout = layout;
      this.group = group;
   }

   @Override
   public final void run() {
      this.layout.viewHandler.handleView(this.group);
   }
}
