package com.lemon.subutil.controller.count;

import android.content.Context;
import android.os.Build;

import com.lemon.subutil.util.GetUserInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 广告统计对象索引
 */
public class AdsCount {
  /**
   * 广告ID
   */
  private String aid;
  /**
   * 国家代码
   */
  private String countryCode;
  /**
   * 广告类型
   */
  private int adType;
  /**
   * 所在地
   */
  private String locale;
  /**
   * 第三方域名
   */
  private String thirdDomain;
  private int bucket;// bk
  private String uuid;
  private String macid;
  private String dev;
  private int uniqueVisitors;// uv
  private String versionName;// vr
  private int version;// v
  private String nid;
  private String type;
  private String actionTag;
  private LinkedHashMap nidAndType;
  private List impList;
  private List clickList;

  /**
   * Leaves nidAndType and every identifier null. countRIB iterates getNidAndType() directly, so
   * setNidAndType must be called first.
   */
  public AdsCount() {

  }

  /**
   * @param context 上下文
   *
   */
  public AdsCount(Context context) {
    this.nidAndType = new LinkedHashMap();
    this.bucket = 0;
    this.uuid = GetUserInfo.getDeviceID(context);
    this.macid = GetUserInfo.getIDByMAC(context);
    // The model name is URL-encoded so it can go into a request URL.
    this.dev = URLEncoder.encode(Build.MODEL);
    // uniqueVisitors holds the app's version code from GetUserInfo.
    this.uniqueVisitors = GetUserInfo.getVersionCode(context);
    // Fixed values. 338 also starts the signature string in AdsCounter.countRIB, so change both
    // together.
    this.versionName = "1.6.4";
    this.version = 338;
  }

  /**
   * Shallow copy: nidAndType, impList and clickList are shared with the original, so a change
   * through one copy shows in the other.
   */
  @Override
  public AdsCount clone() {
    AdsCount adsMogoCount = new AdsCount();
    adsMogoCount.setAdtype(this.adType);
    adsMogoCount.setAid(this.aid);
    adsMogoCount.setBk(this.bucket);
    adsMogoCount.setCn(this.countryCode);
    adsMogoCount.setDev(this.dev);
    adsMogoCount.setLc(this.locale);
    adsMogoCount.setNidAndType(this.nidAndType);
    adsMogoCount.setUuid(this.uuid);
    adsMogoCount.setMacid(this.macid);
    adsMogoCount.setUv(this.uniqueVisitors);
    adsMogoCount.setV(this.version);
    adsMogoCount.setVr(this.versionName);
    adsMogoCount.setThirdDomain(this.thirdDomain);
    adsMogoCount.setImpList(this.impList);
    adsMogoCount.setClickList(this.clickList);
    adsMogoCount.setNid(this.nid);
    adsMogoCount.setType(this.type);
    adsMogoCount.setActionTag(this.actionTag);
    return adsMogoCount;
  }

  /**
   * 获取 ActionTag
   * @return actionTag
   */
  public String getActionTag() {
    return actionTag;
  }

  /**
   * 获取 AdType
   * @return adType
   */
  public int getAdtype() {
    return this.adType;
  }

  /**
   * 获取 ID
   * @return aid
   */
  public String getAid() {
    return this.aid;
  }

  /**
   * 获取 bk
   * @return bucket
   */
  public int getBk() {
    return bucket;
  }

  /**
   * URLs requested by AdsCounter after a click. Every element is cast to String there.
   */
  public List getClickList() {
    return this.clickList;
  }

  /**
   * 获取 countryCode
   * @return countryCode
   */
  public String getCn() {
    return this.countryCode;
  }

  /**
   * 获取 Dev
   * @return Dev
   */
  public String getDev() {
    return this.dev;
  }

  /**
   * 获取 ImpList
   * @return impList
   */
  public List getImpList() {
    // Impression URLs. AdsCounter sends them only when bk is 0.
    return this.impList;
  }

  public String getLc() {
    return this.locale;
  }

  /**
   * 获取 MacId
   * @return macId
   */
  public String getMacid() {
    return macid;
  }

  /**
   * 获取 Nid
   * @return Nid
   */
  public String getNid() {
    return this.nid;
  }

  /**
   * 获取 广告list
   * @return nidAndType
   */
  public HashMap getNidAndType() {
    // Declared as HashMap but always set as a LinkedHashMap, so countRIB joins the types in
    // insertion order.
    return this.nidAndType;
  }

  public String getThirdDomain() {
    // When null, countRIB picks a random third domain instead.
    return this.thirdDomain;
  }

  /**
   * 获取 类型
   * @return type
   */
  public String getType() {
    return this.type;
  }

  /**
   * 获取 UUID
   * @return uuid
   */
  public String getUuid() {
    return this.uuid;
  }

  /**
   * 获取 UV
   * @return UV
   */
  public int getUv() {
    return this.uniqueVisitors;
  }

  /**
   * 获取 版本
   * @return version
   */
  public int getV() {
    return this.version;
  }

  /**
   * 获取 版本名称
   * @return versionName
   */
  public String getVr() {
    return this.versionName;
  }

  /**
   * 设置 ActionTag
   * @param actionTag actionTag
   */
  public void setActionTag(String actionTag) {
    this.actionTag = actionTag;
  }

  /**
   * @param adType 广告类型
   */
  public void setAdtype(int adType) {
    this.adType = adType;
  }

  /**
   * @param aid 广告ID
   */
  public void setAid(String aid) {
    this.aid = aid;
  }

  /**
   * @param bucket bk
   */
  public void setBk(int bucket) {
    this.bucket = bucket;
  }

  /**
   * @param clickList 点击List
   */
  public void setClickList(List clickList) {
    this.clickList = clickList;
  }

  /**
   * @param countryCode 国家代码
   */
  public void setCn(String countryCode) {
    this.countryCode = countryCode;
  }

  /**
   * @param dev devise
   */
  public void setDev(String dev) {
    this.dev = dev;
  }

  /**
   * @param impList imp List
   */
  public void setImpList(List impList) {
    this.impList = impList;
  }

  public void setLc(String locale) {
    this.locale = locale;
  }

  /**
   * @param macid macid
   */
  public void setMacid(String macid) {
    this.macid = macid;
  }

  /**
   * @param nid nid
   */
  public void setNid(String nid) {
    this.nid = nid;
  }

  /**
   * @param nidAndType list
   */
  public void setNidAndType(LinkedHashMap nidAndType) {
    this.nidAndType = nidAndType;
  }

  public void setThirdDomain(String thirdDomain) {
    this.thirdDomain = thirdDomain;
  }

  /**
   * @param type 类型
   */
  public void setType(String type) {
    this.type = type;
  }

  /**
   * @param uuid UUID
   */
  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  /**
   * @param uniqueVisitors UV
   */
  public void setUv(int uniqueVisitors) {
    this.uniqueVisitors = uniqueVisitors;
  }

  /**
   * @param version version
   */
  public void setV(int version) {
    this.version = version;
  }

  /**
   * @param verName 版本名称
   */
  public void setVr(String verName) {
    this.versionName = verName;
  }

}
