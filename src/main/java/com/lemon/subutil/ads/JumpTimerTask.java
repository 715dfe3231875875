/*
 * A timer task that sends code 5, the code SplashHandler treats as a jump, to the splash screen's
 * uiHandler.
 */
package com.lemon.subutil.ads;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

final class JumpTimerTask extends TimerTask {
   private SplashScreen splashScreen;
   private Timer timer;

   JumpTimerTask(SplashScreen splashScreen, Timer timer) {
      this.splashScreen = splashScreen;
      this.timer = timer;
   }

   @Override
   public final void run() {
      Message message = new Message();
      message.what = 5;
      this.splashScreen.uiHandler.sendMessage(message);
      // Cancelling stops any further runs of this timer. The message already sent is still
      // delivered.
      this.timer.cancel();
   }
}
