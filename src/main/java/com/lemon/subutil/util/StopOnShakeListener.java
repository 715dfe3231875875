/*
 * Stops the given shake detector on its first shake, so detection ends after a single shake.
 */
package com.lemon.subutil.util;

final class StopOnShakeListener implements ShakeListener{
	  private ShakeDetector detector;

	  StopOnShakeListener(SubutilJavascriptInterface javascriptInterface, ShakeDetector detector)
	  {
	    this.detector = detector;
	  }

	  @Override
	  public final void onShake()
	  {
	    this.detector.stop();
	  }
}
