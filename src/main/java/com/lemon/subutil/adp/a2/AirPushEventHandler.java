/*
 * A dynamic-proxy handler that maps listener callbacks onto an AirPushVideoAdapter, matching them
 * by method name only. No ad, an ad error or an SDK integration error reports a failed
 * interstitial request. Showing reports a successful show, closing reports a close, and caching is
 * only logged. Arguments are ignored and every call returns null, so proxied methods must return
 * void or an object type, since a primitive return fails on unboxing null.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.util.L;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class AirPushEventHandler implements InvocationHandler {
  private AirPushVideoAdapter adapter;

  AirPushEventHandler(AirPushVideoAdapter paramAirPushVideoAdapter) {
    this.adapter = paramAirPushVideoAdapter;
  }

  @Override
  public final Object invoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) {
    String str = paramMethod.getName();
    if (str.equals("noAdAvailableListener")) {
      L.e("AdsMOGO SDK", "airpush noAdAvailable");
      this.adapter.sendInterstitialRequestResult(false);
    } else if (str.equals("onAdCached")) {
      L.e("AdsMOGO SDK", "airpush onAdCached");
    } else if (str.equals("onAdError")) {
      L.e("AdsMOGO SDK", "airpush onAdError");
      this.adapter.sendInterstitialRequestResult(false);
    } else if (str.equals("onSDKIntegrationError")) {
      L.e("AdsMOGO SDK", "airpush SDKIntegrationError");
      this.adapter.sendInterstitialRequestResult(false);
    } else if (str.equals("onSmartWallAdClosed")) {
      L.d("AdsMOGO SDK", "airpush AdClosed");
      this.adapter.sendInterstitialCloseed(false);
    } else if (str.equals("onSmartWallAdShowing")) {
      L.d("AdsMOGO SDK", "airpush AdShowing");
      this.adapter.sendInterstitialShowSucceed();
    } else {
      L.d("AdsMOGO SDK", "airpush noMethodToRelecting");
    }
    return null;
  }
}
