/*
 * Builds and sends the ad request for an AdsameApiAdapter. It fills the adapter's URL template
 * with placement size, device and location data, fetches the URL with a GET and lets the adapter
 * parse the reply. When an ad parses, a DisplayAdRunnable is posted to the config handler so the
 * WebView is built there. A parse failure or a missing handler reports failure with the adapter's
 * current webView.
 */
package com.lemon.subutil.adp.a2;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;

final class AdRequestRunnable implements Runnable {
  private AdsameApiAdapter adapter;
  private String adId;

  public AdRequestRunnable(AdsameApiAdapter adapter, String publishId, String adId) {
    this.adapter = adapter;
    this.adId = adId;
  }

  @Override
  public final void run() {
    L.i("AdsMOGO SDK", "AdSame API request Ad");
    String longitude = "0";
    String latitude = "0";
    String location = this.adapter.configCenter.getLatitudeAndlongitude();
    if (!TextUtils.isEmpty(location)) {
      // location is "lat,lng". For example, "39.9,116.4" gives latitude "39.9" and longitude
      // "116.4". With fewer than two parts both stay "0".
      String[] parts = location.split(",");
      if (parts.length > 1) {
        longitude = parts[1];
        latitude = parts[0];
      }
    }
    // The order of args must match the placeholders in adUrlTemplate. Width and height are
    // truncated to int.
    Object[] args = new Object[10];
    args[0] = this.adId;
    args[1] = Integer.valueOf((int)this.adapter.width);
    args[2] = Integer.valueOf((int)this.adapter.height);
    args[3] = GetUserInfo.getAndroidId(this.adapter.activity);
    args[4] = longitude;
    args[5] = latitude;
    args[6] = AdsameApiAdapter.getNetworkType(this.adapter, this.adapter.activity);
    args[7] = Integer.valueOf(AdsameApiAdapter.getOperatorType(this.adapter, this.adapter.activity));
    args[8] = AdsameApiAdapter.urlEncode(Build.MANUFACTURER);
    args[9] = AdsameApiAdapter.urlEncode(Build.MODEL);
    String url = String.format(this.adapter.adUrlTemplate, args);
    L.i("AdsMOGO SDK", "request url :" + url);
    String content = new SubutilNetWorkHelper().getContentByGetType(url);
    if (!this.adapter.parseAdJson(content)) {
      this.adapter.notifyAdResult(false, this.adapter.webView);
      return;
    }
    Handler handler = this.adapter.configInterface.getHandler();
    if (handler != null) {
      handler.post(new DisplayAdRunnable(this.adapter));
      return;
    }
    this.adapter.notifyAdResult(false, this.adapter.webView);
  }
}
