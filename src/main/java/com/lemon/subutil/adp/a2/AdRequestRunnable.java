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

  public AdRequestRunnable(AdsameApiAdapter paramAdsameApiAdapter, String paramString1, String paramString2) {
    this.adapter = paramAdsameApiAdapter;
    this.adId = paramString2;
  }

  @Override
  public final void run() {
    L.i("AdsMOGO SDK", "AdSame API request Ad");
    String str1 = "0";
    String str2 = "0";
    String str3 = this.adapter.configCenter.getLatitudeAndlongitude();
    if (!TextUtils.isEmpty(str3)) {
      String[] arrayOfString = str3.split(",");
      int i = arrayOfString.length;
      if (i > 1) {
        str1 = arrayOfString[1];
        str2 = arrayOfString[0];
      }
    }
    Object[] arrayOfObject = new Object[10];
    Object localObject1 = this.adId;
    arrayOfObject[0] = localObject1;
    Number localNumber1 = Integer.valueOf((int)this.adapter.width);
    arrayOfObject[1] = localNumber1;
    Number localNumber2 = Integer.valueOf((int)this.adapter.height);
    arrayOfObject[2] = localNumber2;
    String str4 = GetUserInfo.getAndroidId(this.adapter.activity);
    arrayOfObject[3] = str4;
    arrayOfObject[4] = str1;
    arrayOfObject[5] = str2;
    String str5 = AdsameApiAdapter.getNetworkType(this.adapter, this.adapter.activity);
    arrayOfObject[6] = str5;
    Number localNumber3 = Integer.valueOf(AdsameApiAdapter.getOperatorType(this.adapter, this.adapter.activity));
    arrayOfObject[7] = localNumber3;
    String str6 = Build.MANUFACTURER;
    String str7 = AdsameApiAdapter.urlEncode(str6);
    arrayOfObject[8] = str7;
    String str8 = Build.MODEL;
    String str9 = AdsameApiAdapter.urlEncode(str8);
    arrayOfObject[9] = str9;
    String str10 = this.adapter.adUrlTemplate;
    String str11 = String.format(str10, arrayOfObject);
    L.i("AdsMOGO SDK", "request url :" + str11);
    String str13 = new SubutilNetWorkHelper().getContentByGetType(str11);
    if (!this.adapter.parseAdJson(str13)) {
      this.adapter.notifyAdResult(false, this.adapter.webView);
      return;
    }
    Handler localHandler = this.adapter.configInterface.getHandler();
    if (localHandler != null) {
      DisplayAdRunnable localDisplayAdRunnable = new DisplayAdRunnable(this.adapter);
      localHandler.post(localDisplayAdRunnable);
      return;
    }
    this.adapter.notifyAdResult(false, this.adapter.webView);
  }
}
