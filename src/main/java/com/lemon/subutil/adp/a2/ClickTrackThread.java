/*
 * Background thread that reports one ad click. It reads device identifiers from the adapter's
 * context, fills the adapter's click-tracking URL template with them, sends a GET request and logs
 * the URL with the returned status code.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;

final class ClickTrackThread extends Thread
{
  private PublicCustomAdapter adapter;
  private int clickX;
  private int clickY;

  ClickTrackThread(PublicCustomAdapter adapter, int clickX, int clickY)
  {
    this.adapter = adapter;
    this.clickX = clickX;
    this.clickY = clickY;
  }

  @Override
  public final void run()
  {
    String imei = GetUserInfo.getImei(this.adapter.context);
    String androidId = GetUserInfo.getAndroidId(this.adapter.context);
    String macId = GetUserInfo.getIDByMAC(this.adapter.context).replace(":", "");
    String deviceId = GetUserInfo.getDeviceID(this.adapter.context);
    // The template is filled in this order: the fixed 338, the app id, the ration type, the ad's
    // cid, the click point as "x,y" (for example "120,45"), then IMEI, Android ID, MAC without
    // colons and device ID.
    String url = String.format(PublicCustomAdapter.clickTrackUrl(this.adapter), new Object[] { Integer.valueOf(338), this.adapter.configCenter.getAppid(), Integer.valueOf(this.adapter.getRation().type), this.adapter.customAd.cid, this.clickX + "," + this.clickY, imei, androidId, macId, deviceId });
    int statusCode = new SubutilNetWorkHelper().getStatusCodeByGetType(url);
    L.i("AdsMOGO SDK", "tow Click url:" + url + ",StatusCode:" + statusCode);
  }
}
