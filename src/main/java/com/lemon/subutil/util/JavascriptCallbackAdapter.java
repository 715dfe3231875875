package com.lemon.subutil.util;

final class JavascriptCallbackAdapter implements ShakeListener{
	  private ShakeDetector callback;

	  JavascriptCallbackAdapter(SubutilJavascriptInterface subutilJavascriptBridge, ShakeDetector callback)
	  {
	    this.callback = callback;
	  }

	  @Override
	  public final void onShake()
	  {
	    this.callback.stop();
	  }
}
