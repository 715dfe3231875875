/*
 * Closes an ad view once progress passes halfway. The first report above 0.5 while canClose is set
 * clears canClose, sends onClickClose to the AdWebView callback, and removes the view group from
 * the layout.
 */
package com.lemon.subutil.ads;

import android.view.View;
import android.view.ViewGroup;

import com.lemon.subutil.listener.ProgressListener;

final class ViewDismissListener implements ProgressListener {
   private SubutilLayout layout;
   private ViewGroup group;

   ViewDismissListener(SubutilLayout layout, ViewGroup group) {
      this.layout = layout;
      this.group = group;
   }

   @Override
   public final void onProgress(float progress) {
      // The non-short-circuit & reads canClose even when progress is low. Since canClose is
      // cleared here, a later report such as 0.8 does nothing.
      if(progress > 0.5F & this.layout.canClose) {
         SubutilLayout.setCanClose(this.layout, false);
         if(this.group != null) {
            // If the group is not itself an AdWebView, only its first AdWebView child is notified.
            // With no such child, the group is still removed.
            if(!(this.group instanceof AdWebView)) {
               int childCount = this.group.getChildCount();

               for(int index = 0; index < childCount; ++index) {
                  View child = this.group.getChildAt(index);
                  if(child instanceof AdWebView) {
                     ((AdWebView)child).callback.onClickClose();
                     break;
                  }
               }
            } else {
               ((AdWebView)this.group).callback.onClickClose();
            }

            this.layout.removeView(this.group);
         }
      }

   }
}
