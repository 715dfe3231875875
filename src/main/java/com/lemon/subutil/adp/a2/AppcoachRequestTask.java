package com.lemon.subutil.adp.a2;

import android.os.Handler;
import android.text.TextUtils;

import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.encryption.MD5;
import com.lemon.subutil.encryption.SHA1;
import com.lemon.subutil.model.obj.Appcoach;
import com.lemon.subutil.util.SubutilScreenCalc;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class AppcoachRequestTask implements Runnable {
  private AppcoachSInterstitalAdapter adapter;
  private String adUrl;
  private String sandboxAdUrl;
  private String userAgent;
  private String siteId;
  private String signKey;

  public AppcoachRequestTask(AppcoachSInterstitalAdapter adapter, String paramString1, String paramString2, String paramString3) {
    this.adapter = adapter;
    this.adUrl = "http://api.appcoachs.net/v1/showads";
    this.sandboxAdUrl = "http://api.sandbox.appcoachs.net/v1/showads";
    this.userAgent = paramString1;
    this.siteId = paramString2;
    this.signKey = paramString3;
  }

  private Appcoach parseResponse(String content) {
    Appcoach localAppcoach = new Appcoach();
    try {
      if (TextUtils.isEmpty(content)) {
        L.e("AdsMOGO SDK", "content is null");
        localAppcoach = null;
      } else {
        JSONObject localJSONObject2 = new JSONObject(content).getJSONObject("ads");
        if (localJSONObject2.getInt("count") > 0) {
          JSONObject localJSONObject3 = localJSONObject2.getJSONArray("ad").getJSONObject(0);
          localAppcoach.setActionType(localJSONObject3.getInt("actionType"));
          localAppcoach.setImgeUrl(localJSONObject3.getString("image_url"));
          localAppcoach.setClickUrl(localJSONObject3.getString("click_url"));
          localAppcoach.setTrackUrl(localJSONObject3.getString("tracking_url"));
          localAppcoach.setHeight(localJSONObject3.getInt("height"));
          localAppcoach.setWidth(localJSONObject3.getInt("width"));
          localAppcoach.setDescription(localJSONObject3.getString("description"));
          localAppcoach.setName(localJSONObject3.getString("name"));
          localAppcoach.setPkgName(localJSONObject3.getString("pkgName"));
        } else {
          localAppcoach = null;
          L.e("AdsMOGO SDK", "");
        }
      }
    } catch (Exception localException) {
      localException.printStackTrace();
      localAppcoach = null;
    }
    return localAppcoach;
  }

  private String buildRequestBody() {
    JSONObject localJSONObject1 = new JSONObject();
    try {
      String str1 = SHA1.SHA(GetUserInfo.getAndroidId(this.adapter.activity));
      String str2 = SHA1.SHA(GetUserInfo.getImei(this.adapter.activity));
      String str3 = GetUserInfo.getIpAddress();
      String str4 = GetUserInfo.getLanguage();
      String str5;
      switch (Integer.parseInt(GetUserInfo.getS2sNetworkType(this.adapter.activity))) {
      case 3:
        str5 = "2G";
        break;
      case 4:
        str5 = "3G";
        break;
      case 5:
        str5 = "4G";
        break;
      default:
        str5 = "wifi";
        break;
      }
      JSONObject localJSONObject3 = new JSONObject().put("id", this.siteId);
      String str6 = this.adapter.configCenter.getLatitudeAndlongitude();
      this.adapter.horizontal = SubutilScreenCalc.getScreenIsHorizontal(this.adapter.activity);
      int k;
      if (this.adapter.horizontal)
        k = 1;
      else
        k = 0;
      String[] arrayOfString;
      float f1;
      float f2;
      if (!TextUtils.isEmpty(str6) && (arrayOfString = str6.split(",")).length > 1) {
        f1 = Float.parseFloat(arrayOfString[0]);
        f2 = Float.parseFloat(arrayOfString[1]);
      } else {
        f2 = 0.0F;
        f1 = 0.0F;
      }
      String str8 = TextUtils.isEmpty(str3) ? "0.0.0.0" : str3;
      int n = k == 1 ? 2 : 3;
      JSONArray localJSONArray = new JSONArray().put(new JSONObject().put("ads", 1).put("slotid", n));
      JSONObject localJSONObject4 = new JSONObject().put("android", new JSONObject().put("id", str1).put("imei", str2))
          .put("ip", str8).put("ua", this.userAgent).put("locale", str4).put("ctype", str5).put("ot", k)
          .put("geo", new JSONObject().put("lat", f1).put("lng", f2));
      localJSONObject1.put("site", localJSONObject3);
      localJSONObject1.put("impression", localJSONArray);
      localJSONObject1.put("device", localJSONObject4);
    } catch (Exception localException) {
      localException.printStackTrace();
    }
    return localJSONObject1.toString();
  }

  @Override
  public final void run() {
    String requestBody = this.buildRequestBody();
    long l = System.currentTimeMillis();
    String str1 = this.adUrl;
    String requestUrl = this.adapter.getRation().testmodel ? this.sandboxAdUrl : str1;
    String signSource = this.signKey + requestBody + l;
    HashMap localHashMap = new HashMap();
    localHashMap.put("Content-Type", "application/json;charset=UTF-8");
    localHashMap.put("X-Forwarded-For", "1.1.1.1,2.2.2.2");
    localHashMap.put("X-AppcoachS-Site", this.siteId);
    localHashMap.put("X-AppcoachS-Timestamp", "" + l);
    localHashMap.put("X-Response-Format", "json");
    localHashMap.put("X-AppcoachS-Sign", MD5.MD5Encode(signSource));
    String responseContent = new SubutilNetWorkHelper(AppcoachSInterstitalAdapter.TIMEOUT_TIME).getContentByPostType(requestUrl, requestBody, localHashMap);
    L.i("AdsMOGO SDK", "request content:" + responseContent);
    if (TextUtils.isEmpty(responseContent)) {
      AppcoachSInterstitalAdapter.notifyAdResult(this.adapter, false);
      return;
    }
    this.adapter.appcoach = this.parseResponse(responseContent);
    if (this.adapter.appcoach == null) {
      AppcoachSInterstitalAdapter.notifyAdResult(this.adapter, false);
      return;
    }
    if (this.adapter.configInterface != null) {
      Handler localHandler = this.adapter.configInterface.getHandler();
      if (localHandler == null) {
        AppcoachSInterstitalAdapter.notifyAdResult(this.adapter, false);
      } else {
        WebViewLoadRunnable localWebViewLoadRunnable = new WebViewLoadRunnable(this.adapter, this.adapter.appcoach);
        localHandler.post(localWebViewLoadRunnable);
      }
    }
  }
}
