/*
 * Handles splash screen events on the thread of this handler's Looper, keyed by message.what. Code
 * 1 counts an impression and reports success. Code 2 stops the timer and reports failure. Code 3
 * attaches splashView at full size. Code 5 stops the timer and reports the end of play once. Other
 * codes, such as 4, are ignored.
 */
package com.lemon.subutil.ads;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.lemon.subutil.util.L;

final class SplashHandler extends Handler {
   private SplashScreen splashScreen;
   SplashHandler(SplashScreen splashScreen) {
      this.splashScreen = splashScreen;
   }

   @Override
   public final void handleMessage(Message message) {
      super.handleMessage(message);
      switch(message.what) {
      case 1:
         L.d("AdsMOGO SDK", "adsmogo splash  AdSuccess");
         if(this.splashScreen.splashCore != null) {
            this.splashScreen.splashCore.countImp();
         }
         if(this.splashScreen.coreListener != null) {
            // On success the listener receives a null view together with adCategory.
            this.splashScreen.coreListener.requestAdSuccess(null, this.splashScreen.adCategory);
         }
         break;
      case 2:
         L.d("AdsMOGO SDK", "adsmogo splash AdFail");
         // The timer is cancelled only when both timer and timerTask are set.
         if(this.splashScreen.timer != null && this.splashScreen.timerTask != null) {
            this.splashScreen.timer.cancel();
         }

         if(this.splashScreen.coreListener != null) {
            this.splashScreen.coreListener.requestAdFail(this.splashScreen.container);
         }
         break;
      case 3:
         // Categories 9 and 48 attach to rootView when it exists. Any other category, or a null
         // rootView, uses container. If both are null, nothing is added.
         if(this.splashScreen.rootView != null
               && (this.splashScreen.adCategory == 9 || this.splashScreen.adCategory == 48)) {
            this.splashScreen.rootView.addView(this.splashScreen.splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
         } else if(this.splashScreen.container != null) {
            this.splashScreen.container.addView(this.splashScreen.splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
         }
         break;
      case 5:
         if(this.splashScreen.timer != null && this.splashScreen.timerTask != null) {
            this.splashScreen.timer.cancel();
         }

         L.d("AdsMOGO SDK", "adsmogo splash  jump");
         // With no coreListener, code 5 only stops the timer and logs. timeoutFired then stays
         // false, so a later code 5 can still deliver playEnd.
         if(this.splashScreen.coreListener != null) {
            // timeoutFired makes sure the listener hears playEnd once, even if code 5 arrives again.
            if(!this.splashScreen.timeoutFired) {
               this.splashScreen.timeoutFired = true;
               this.splashScreen.coreListener.playEnd();
            }
         }
      }

   }
}
