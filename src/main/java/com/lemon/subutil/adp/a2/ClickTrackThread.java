package com.lemon.subutil.adp.a2;

import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;

/**
 * Reports a click position from its own thread; run() waits for the status code before logging.
 */
final class ClickTrackThread extends Thread
{
  private PublicCustomAdapter adapter;
  private int clickX;
  private int clickY;

  ClickTrackThread(PublicCustomAdapter paramPublicCustomAdapter, int paramInt1, int paramInt2)
  {
    this.adapter = paramPublicCustomAdapter;
    this.clickX = paramInt1;
    this.clickY = paramInt2;
  }

  @Override
  public final void run()
  {
    String str1 = GetUserInfo.getImei(this.adapter.context);
    String str2 = GetUserInfo.getAndroidId(this.adapter.context);
    // Colons are stripped from the MAC-based id before it goes into the URL.
    String str3 = GetUserInfo.getIDByMAC(this.adapter.context).replace(":", "");
    String str4 = GetUserInfo.getDeviceID(this.adapter.context);
    // Argument order must match the template's placeholders; the coordinates go in as one "x,y"
    // argument, e.g. "12,40".
    String str5 = String.format(PublicCustomAdapter.clickTrackUrl(this.adapter), new Object[] { Integer.valueOf(338), this.adapter.configCenter.getAppid(), Integer.valueOf(this.adapter.getRation().type), this.adapter.customAd.cid, this.clickX + "," + this.clickY, str1, str2, str3, str4 });
    // The status code is only logged; a failed report is not retried.
    int i = new SubutilNetWorkHelper().getStatusCodeByGetType(str5);
    L.i("AdsMOGO SDK", "tow Click url:" + str5 + ",StatusCode:" + i);
  }
}
