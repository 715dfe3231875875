/*
 * Requests one interstitial ad for AppcoachSInterstitalAdapter with a signed JSON POST. run builds
 * the body from hashed device ids, network, locale, orientation and location. It then picks the
 * sandbox or live endpoint from the ration's testmodel flag and signs the request. An empty reply
 * or an unparsable ad reports failure. A parsed ad is stored in the adapter's appcoach field, and
 * a WebViewLoadRunnable is posted to the config handler to show it.
 */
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

  public AppcoachRequestTask(AppcoachSInterstitalAdapter adapter, String userAgent, String siteId, String signKey) {
    this.adapter = adapter;
    this.adUrl = "http://api.appcoachs.net/v1/showads";
    this.sandboxAdUrl = "http://api.sandbox.appcoachs.net/v1/showads";
    this.userAgent = userAgent;
    this.siteId = siteId;
    this.signKey = signKey;
  }

  /**
   * Returns null for empty content, a count of zero or less, or any JSON error such as a missing
   * key. Only the first element of "ad" is read, even when count is above one.
   */
  private Appcoach parseResponse(String content) {
    Appcoach appcoach = new Appcoach();
    try {
      if (TextUtils.isEmpty(content)) {
        L.e("AdsMOGO SDK", "content is null");
        appcoach = null;
      } else {
        JSONObject ads = new JSONObject(content).getJSONObject("ads");
        if (ads.getInt("count") > 0) {
          JSONObject ad = ads.getJSONArray("ad").getJSONObject(0);
          appcoach.setActionType(ad.getInt("actionType"));
          appcoach.setImgeUrl(ad.getString("image_url"));
          appcoach.setClickUrl(ad.getString("click_url"));
          appcoach.setTrackUrl(ad.getString("tracking_url"));
          appcoach.setHeight(ad.getInt("height"));
          appcoach.setWidth(ad.getInt("width"));
          appcoach.setDescription(ad.getString("description"));
          appcoach.setName(ad.getString("name"));
          appcoach.setPkgName(ad.getString("pkgName"));
        } else {
          appcoach = null;
          L.e("AdsMOGO SDK", "");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      appcoach = null;
    }
    return appcoach;
  }

  private String buildRequestBody() {
    JSONObject body = new JSONObject();
    try {
      // The Android id and IMEI are hashed with SHA1, so only the hashes go into the body.
      String androidId = SHA1.SHA(GetUserInfo.getAndroidId(this.adapter.activity));
      String imei = SHA1.SHA(GetUserInfo.getImei(this.adapter.activity));
      String ipAddress = GetUserInfo.getIpAddress();
      String language = GetUserInfo.getLanguage();
      String networkType;
      // The numeric network code maps 3, 4 and 5 to 2G, 3G and 4G, and every other code becomes
      // "wifi". Any exception in this block skips all the body.put calls, so an empty JSON object
      // is sent and signed.
      switch (Integer.parseInt(GetUserInfo.getS2sNetworkType(this.adapter.activity))) {
      case 3:
        networkType = "2G";
        break;
      case 4:
        networkType = "3G";
        break;
      case 5:
        networkType = "4G";
        break;
      default:
        networkType = "wifi";
        break;
      }
      JSONObject site = new JSONObject().put("id", this.siteId);
      String location = this.adapter.configCenter.getLatitudeAndlongitude();
      // The orientation found here is also written to the adapter's horizontal field.
      this.adapter.horizontal = SubutilScreenCalc.getScreenIsHorizontal(this.adapter.activity);
      int orientation;
      if (this.adapter.horizontal)
        orientation = 1;
      else
        orientation = 0;
      String[] parts;
      float lat;
      float lng;
      // location is "lat,lng". For example, "31.2,121.5" gives lat 31.2 and lng 121.5. A missing
      // or single-part value sends 0,0.
      if (!TextUtils.isEmpty(location) && (parts = location.split(",")).length > 1) {
        lat = Float.parseFloat(parts[0]);
        lng = Float.parseFloat(parts[1]);
      } else {
        lng = 0.0F;
        lat = 0.0F;
      }
      String ip = TextUtils.isEmpty(ipAddress) ? "0.0.0.0" : ipAddress;
      // Landscape gives orientation 1 and slot 2, and portrait gives orientation 0 and slot 3.
      int slotId = orientation == 1 ? 2 : 3;
      JSONArray impression = new JSONArray().put(new JSONObject().put("ads", 1).put("slotid", slotId));
      JSONObject device = new JSONObject().put("android", new JSONObject().put("id", androidId).put("imei", imei))
          .put("ip", ip).put("ua", this.userAgent).put("locale", language).put("ctype", networkType).put("ot", orientation)
          .put("geo", new JSONObject().put("lat", lat).put("lng", lng));
      body.put("site", site);
      body.put("impression", impression);
      body.put("device", device);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return body.toString();
  }

  @Override
  public final void run() {
    String requestBody = this.buildRequestBody();
    long timestamp = System.currentTimeMillis();
    String requestUrl = this.adapter.getRation().testmodel ? this.sandboxAdUrl : this.adUrl;
    // The signature is MD5 of signKey + body + timestamp. The same timestamp goes into the
    // X-AppcoachS-Timestamp header, so the body must not change after this line.
    String signSource = this.signKey + requestBody + timestamp;
    HashMap headers = new HashMap();
    headers.put("Content-Type", "application/json;charset=UTF-8");
    headers.put("X-Forwarded-For", "1.1.1.1,2.2.2.2");
    headers.put("X-AppcoachS-Site", this.siteId);
    headers.put("X-AppcoachS-Timestamp", "" + timestamp);
    headers.put("X-Response-Format", "json");
    headers.put("X-AppcoachS-Sign", MD5.MD5Encode(signSource));
    // The POST uses the adapter's TIMEOUT_TIME.
    String responseContent = new SubutilNetWorkHelper(AppcoachSInterstitalAdapter.TIMEOUT_TIME).getContentByPostType(requestUrl, requestBody, headers);
    L.i("AdsMOGO SDK", "request content:" + responseContent);
    if (TextUtils.isEmpty(responseContent)) {
      AppcoachSInterstitalAdapter.notifyAdResult(this.adapter, false);
      return;
    }
    // The field is assigned even when parsing fails, so a failed parse also clears any earlier ad.
    this.adapter.appcoach = this.parseResponse(responseContent);
    if (this.adapter.appcoach == null) {
      AppcoachSInterstitalAdapter.notifyAdResult(this.adapter, false);
      return;
    }
    if (this.adapter.configInterface != null) {
      Handler handler = this.adapter.configInterface.getHandler();
      if (handler == null) {
        AppcoachSInterstitalAdapter.notifyAdResult(this.adapter, false);
      } else {
        handler.post(new WebViewLoadRunnable(this.adapter, this.adapter.appcoach));
      }
    }
  }
}
