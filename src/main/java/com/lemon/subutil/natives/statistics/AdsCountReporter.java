/*
 * Buffers request outcomes and turns ad events into HTTP tracking calls. Request successes and
 * failures go into one list; reportRequestComplete builds a URL from the first buffered item plus
 * device identifiers, serializes and clears the buffer into a JSON POST body, and sends it on a
 * new thread. Shows and clicks are not buffered: each becomes one GET on its own thread, to an
 * "imp." host for shows and a "clk." host for clicks.
 */
package com.lemon.subutil.natives.statistics;

import android.content.Context;

import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;
import com.lemon.subutil.natives.util.Md5Util;
import com.lemon.subutil.util.SubutilRequestDomain;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdsCountReporter extends AdsCountListener
{
  private Context context;
  /**
   * Created on the first success or failure and null until then; reportRequestComplete treats null
   * like an empty list.
   */
  private List pendingCounts;

  public AdsCountReporter(Context context)
  {
    this.context = context;
  }

  /**
   * Turns each buffered AdsCount into one JSON object and then empties the buffer, so each item is
   * posted in one batch only.
   */
  private byte[] buildPostBody()
    throws UnsupportedEncodingException
  {
    JSONArray jarray = new JSONArray();
    for (Iterator iterator = this.pendingCounts.iterator(); iterator.hasNext(); ) {
    	AdsCount adsCount = (AdsCount)iterator.next();
      JSONObject jo = new JSONObject();
      try
      {
        jo.put("nid", adsCount.getNid());
        jo.put("type", adsCount.getType());
        jo.put("adn", adsCount.getAdn());
        jo.put("adr", adsCount.getAdr());
        if ((adsCount.getAds() != null) && (!adsCount.getAds().isEmpty())) {
          jo.put("ads", new JSONArray(adsCount.getAds()));
        }
      }
      catch (JSONException e) {
        e.printStackTrace();
      }
      jarray.put(jo);
    }

    // Cleared before the sender thread is started, so events arriving afterwards begin a new
    // batch.
    this.pendingCounts.clear();
    L.d("AdsMOGO SDK", "请求统计post数据" + jarray.toString());
    return jarray.toString().getBytes("utf-8");
  }

  public final void reportRequestComplete()
  {
    try {
      if ((this.pendingCounts != null) && (this.pendingCounts.size() != 0))
      {
        // Only the first item supplies appid, adsize and the domain override; every other item in
        // the batch is sent under that same URL.
        AdsCount firstCount = (AdsCount)this.pendingCounts.get(0);
        String secondDomain = SubutilRequestDomain.getSecondDomain();
        // Picks a random third-domain entry; an empty list makes nextInt throw
        // IllegalArgumentException, the catch below logs it, nothing is sent and the buffer is
        // kept.
        String threeLevelDomain = SubutilRequestDomain.getThirdDomains().get(new Random().nextInt(SubutilRequestDomain.getThirdDomains().size()));
        if (firstCount.getThirdDomain() != null) {
          threeLevelDomain = firstCount.getThirdDomain();
        }
        String md5 = Md5Util.getMd5(this.context);
        String mobileid = GetUserInfo.getDeviceID(this.context);
        String mac = GetUserInfo.getIDByMAC(this.context);
        // A null MAC value here throws NullPointerException, which skips the report and keeps the
        // buffer.
        mac = mac.replace(":", "");
        String imei = GetUserInfo.getImei(this.context);
        String mobile_androidid = GetUserInfo.getAndroidId(this.context);
        String mobile_imsi = "";
        String utdid = GetUserInfo.getUtdid(this.context);

        // Arguments are positional and must match the placeholders of REQUEST_COUNT_FORMAT: appid,
        // md5, adsize, device id, MAC, IMEI, Android ID, IMSI, utdid. The whole URL, values
        // included, is lowercased.
        String urlFinal = String.format("https://imp." + secondDomain + threeLevelDomain + SubutilRequestDomain.REQUEST_COUNT_FORMAT, new Object[] { firstCount.getAppid(), md5, firstCount.getAdsize() ,mobileid, mac, imei, mobile_androidid, mobile_imsi, utdid }).toLowerCase();

        // Built only after the URL succeeds, so an earlier failure leaves the buffered items for a
        // later call.
        byte[] body = buildPostBody();
        new RequestCountSender(this,urlFinal,body).start();
      }
      else {
        L.d("AdsMOGO SDK", "发送请求统计失败,平台数据列表为空!");
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      L.e("AdsMOGO SDK", "sendRequestCompleteCount e:" + e.getMessage());
    }
  }

  @Override
  public final void onRequestSuccess(AdsCount adsCount)
  {
    if (adsCount == null) {
      return;
    }
    try {
      L.d("AdsMOGO SDK", " 单一平台请求成功!" + adsCount.getName() + adsCount.getType());
      if (this.pendingCounts == null) {
        this.pendingCounts = new ArrayList();
      }
      this.pendingCounts.add(adsCount);
    } catch (Exception e) {
      L.e("AdsMOGO SDK", e.getMessage());
    }
  }

  @Override
  public final void onRequestFailure(AdsCount adsCount)
  {
    if (adsCount == null) {
      return;
    }
    try {
      L.d("AdsMOGO SDK", " 单一平台请求失败!" + adsCount.getName() + adsCount.getType());
      if (this.pendingCounts == null) {
        this.pendingCounts = new ArrayList();
      }
      this.pendingCounts.add(adsCount);
    } catch (Exception e) {
      L.e("AdsMOGO SDK", e.getMessage());
    }
  }

  @Override
  public final void onShow(AdsCount adsCount)
  {
    if (adsCount == null) {
      return;
    }
    try {
      String secondDomain = SubutilRequestDomain.getSecondDomain();
      String threeLevelDomain = SubutilRequestDomain.getThirdDomains().get(new Random().nextInt(SubutilRequestDomain.getThirdDomains().size()));
      if (adsCount.getThirdDomain() != null) {
        threeLevelDomain = adsCount.getThirdDomain();
      }
      String md5 = Md5Util.getMd5(this.context);
      String mobileid = GetUserInfo.getDeviceID(this.context);
      String mac = GetUserInfo.getIDByMAC(this.context);
      mac = mac.replace(":", "");
      String imei = GetUserInfo.getImei(this.context);
      String mobile_androidid = GetUserInfo.getAndroidId(this.context);
      String mobile_imsi = "";
      String utdid = GetUserInfo.getUtdid(this.context);

      String urlFinal = String.format("https://imp." + secondDomain + threeLevelDomain + SubutilRequestDomain.SHOW_COUNT_FORMAT,new Object[] { adsCount.getAppid(), md5, adsCount.getNid() , Integer.valueOf(adsCount.getType()), Integer.valueOf(adsCount.getNwid()), adsCount.getAdsize(), mobileid, adsCount.getAdid(), mac, imei, mobile_androidid, mobile_imsi, utdid }).toLowerCase();

      new ShowCountSender(this,urlFinal,adsCount).start();
    }
    catch (Exception e)
    {
      L.e("AdsMOGO SDK", "sendShowSuccessCount e:" + e.getMessage());
    }
  }

  @Override
  public final void onClick(AdsCount adsCount)
  {
    if (adsCount == null) {
      return;
    }
    try {
      String secondDomain = SubutilRequestDomain.getSecondDomain();
      String threeLevelDomain = SubutilRequestDomain.getThirdDomains().get(new Random().nextInt(SubutilRequestDomain.getThirdDomains().size()));
      if (adsCount.getThirdDomain() != null) {
        threeLevelDomain = adsCount.getThirdDomain();
      }
      String md5 = Md5Util.getMd5(this.context);
      String mobileid = GetUserInfo.getDeviceID(this.context);
      String mac = GetUserInfo.getIDByMAC(this.context);
      mac = mac.replace(":", "");
      String imei = GetUserInfo.getImei(this.context);
      String mobile_androidid = GetUserInfo.getAndroidId(this.context);
      String mobile_imsi = "";
      String utdid = GetUserInfo.getUtdid(this.context);

      String urlFinal = String.format("https://clk." + secondDomain + threeLevelDomain + SubutilRequestDomain.CLICK_COUNT_FORMAT,new Object[] { adsCount.getAppid(), md5, adsCount.getNid() , Integer.valueOf(adsCount.getType()), Integer.valueOf(adsCount.getNwid()), adsCount.getAdsize(), mobileid, adsCount.getAdid(), mac, imei, mobile_androidid, mobile_imsi, utdid }).toLowerCase();

      new ClickCountSender(this,urlFinal,adsCount).start();
    }
    catch (Exception e)
    {
      L.e("AdsMOGO SDK", "sendShowSuccessCount e:" + e.getMessage());
    }
  }
}
