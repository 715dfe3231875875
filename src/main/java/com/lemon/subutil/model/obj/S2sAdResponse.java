/*
 * Holds every field of one S2S ad response as a plain bean, with no logic beyond isCc. String
 * fields start as "" and int fields as 0, so a response that lacks an element still gives non-null
 * strings, while the list fields start as null. Setters store exactly what they are given,
 * including null, and getters return the stored object itself, so any list handed out is the live
 * one. The class is Serializable, so an instance can be written and read back as a whole.
 */
package com.lemon.subutil.model.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One S2S ad as parsed from the ad server's XML.
 */
public class S2sAdResponse implements Serializable {
	/**
	 * A fixed serialVersionUID lets Java serialization read back instances written before
	 * compatible field changes; changing the value makes older streams fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Each string starts as "" rather than null, so a caller can call length or equals on a getter
	 * result unless a setter has stored null.
	 */
	private String ad_url = "";
	private String ad_html = "";
	private String adid = "";
	private String ade = "";
	private String adt = "";
	private String appIcon = "";
	private String app_desc = "";
	private String cancel = "";
	private String cc = "";
	private String clk = "";
	private String confirm = "";
	private String desc = "";
	private String durl = "";
	private String imgUrl = "";
	private String iurl = "";
	private String lat = "";
	private String link = "";
	private String logo_h = "";
	private String logo_l = "";
	private String pkg = "";
	private String rmHtml = "";
	private String rurl = "";
	private String sid = "";
	private String title = "";
	private String videoClkUrl = "";
	private String wh = "";
	private String clktype = "";
	private String videoExt = "";
	private String videoUrl = "";
	private String ssid = "";
	private String pn = "";
	/**
	 * Numeric fields stay 0 when the response never sets them, so a stored 0 cannot be told apart
	 * from a missing value.
	 */
	private int ach;
	private int adSize;
	private int la_type;
	private int la_type2;
	private int promptInstall;
	private int rm;
	private int status;
	private int type;
	private int videoType;
	private int videoClosable;
	/**
	 * The URL lists stay null until their setter runs, so a caller iterating getImp_url or
	 * getClk_url must check for null first.
	 */
	private ArrayList<String> clk_url;
	private ArrayList<String> imp_url;
	private ArrayList<String> mogo_adjs_url;
	private ArrayList<String> sdk_clk_url;
	private ArrayList<String> sdk_imp_url;
	private List<String> appImage;
	/**
	 * Serializing this object also serializes the Rations in networks, and that fails with
	 * NotSerializableException if Ration is not Serializable.
	 */
	private ArrayList<Ration> networks;
	private String reward = "";
	private boolean downloadExtension;
	public String getAd_url() {
		return ad_url;
	}
	/**
	 * Like every setter here, it neither trims nor validates, so whitespace or an empty string
	 * from the response is kept as is.
	 */
	public void setAd_url(String ad_url) {
		this.ad_url = ad_url;
	}
	public String getAd_html() {
		return ad_html;
	}
	public void setAd_html(String ad_html) {
		this.ad_html = ad_html;
	}
	public String getAdid() {
		return adid;
	}
	public void setAdid(String adid) {
		this.adid = adid;
	}
	public String getAde() {
		return ade;
	}
	public void setAde(String ade) {
		this.ade = ade;
	}
	public String getAdt() {
		return adt;
	}
	public void setAdt(String adt) {
		this.adt = adt;
	}
	public String getAppIcon() {
		return appIcon;
	}
	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}
	public String getApp_desc() {
		return app_desc;
	}
	public void setApp_desc(String app_desc) {
		this.app_desc = app_desc;
	}
	public String getCancel() {
		return cancel;
	}
	public void setCancel(String cancel) {
		this.cancel = cancel;
	}
	public String getCc() {
		return cc;
	}
	public String getClk() {
		return clk;
	}
	public void setClk(String clk) {
		this.clk = clk;
	}
	public String getConfirm() {
		return confirm;
	}
	public void setConfirm(String confirm) {
		this.confirm = confirm;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getDurl() {
		return durl;
	}
	public void setDurl(String durl) {
		this.durl = durl;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getIurl() {
		return iurl;
	}
	public void setIurl(String iurl) {
		this.iurl = iurl;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getLogo_h() {
		return logo_h;
	}
	public void setLogo_h(String logo_h) {
		this.logo_h = logo_h;
	}
	public String getLogo_l() {
		return logo_l;
	}
	public void setLogo_l(String logo_l) {
		this.logo_l = logo_l;
	}
	public String getPkg() {
		return pkg;
	}
	public void setPkg(String pkg) {
		this.pkg = pkg;
	}
	public String getRmHtml() {
		return rmHtml;
	}
	public void setRmHtml(String rmHtml) {
		this.rmHtml = rmHtml;
	}
	public String getRurl() {
		return rurl;
	}
	public void setRurl(String rurl) {
		this.rurl = rurl;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getVideoClkUrl() {
		return videoClkUrl;
	}
	public void setVideoClkUrl(String videoClkUrl) {
		this.videoClkUrl = videoClkUrl;
	}
	public String getWh() {
		return wh;
	}
	public void setWh(String wh) {
		this.wh = wh;
	}
	public void setClktype(String clktype) {
		this.clktype = clktype;
	}
	public void setVideoExt(String videoExt) {
		this.videoExt = videoExt;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	public void setPn(String pn) {
		this.pn = pn;
	}
	public int getAch() {
		return ach;
	}
	public void setAch(int ach) {
		this.ach = ach;
	}
	public int getAdSize() {
		return adSize;
	}
	public void setAdSize(int adSize) {
		this.adSize = adSize;
	}
	public int getLa_type() {
		return la_type;
	}
	public void setLa_type(int la_type) {
		this.la_type = la_type;
	}
	public int getLa_type2() {
		return la_type2;
	}
	public void setLa_type2(int la_type2) {
		this.la_type2 = la_type2;
	}
	public int getPromptInstall() {
		return promptInstall;
	}
	public void setPromptInstall(int promptInstall) {
		this.promptInstall = promptInstall;
	}
	public int getRm() {
		return rm;
	}
	public void setRm(int rm) {
		this.rm = rm;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getVideoType() {
		return videoType;
	}
	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}
	/**
	 * The value is stored as an int flag, and getVideoClosable returns it unchanged, or 0 if it
	 * was never set.
	 */
	public void setVideoClosable(int videoClosable) {
		this.videoClosable = videoClosable;
	}
	/**
	 * Returns the list itself, not a copy, so adding to it changes this response.
	 */
	public ArrayList<String> getClk_url() {
		return clk_url;
	}
	/**
	 * Stores the caller's list by reference, so later changes the caller makes also show up here.
	 */
	public void setClk_url(ArrayList<String> clk_url) {
		this.clk_url = clk_url;
	}
	public ArrayList<String> getImp_url() {
		return imp_url;
	}
	public void setImp_url(ArrayList<String> imp_url) {
		this.imp_url = imp_url;
	}
	public ArrayList<String> getMogo_adjs_url() {
		return mogo_adjs_url;
	}
	public void setMogo_adjs_url(ArrayList<String> mogo_adjs_url) {
		this.mogo_adjs_url = mogo_adjs_url;
	}
	public ArrayList<String> getSdk_clk_url() {
		return sdk_clk_url;
	}
	public void setSdk_clk_url(ArrayList<String> sdk_clk_url) {
		this.sdk_clk_url = sdk_clk_url;
	}
	public ArrayList<String> getSdk_imp_url() {
		return sdk_imp_url;
	}
	public void setSdk_imp_url(ArrayList<String> sdk_imp_url) {
		this.sdk_imp_url = sdk_imp_url;
	}
	public List<String> getAppImage() {
		return appImage;
	}
	public void setAppImage(List<String> appImage) {
		this.appImage = appImage;
	}
	/**
	 * Returns the Ration list as stored, which is null until setNetworks runs.
	 */
	public ArrayList<Ration> getNetworks() {
		return networks;
	}
	public void setNetworks(ArrayList<Ration> networks) {
		this.networks = networks;
	}
	/** A cc click is asked for when the ad names cc targets. */
	public int getVideoClosable() {
		return videoClosable;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	/** The reward of a rewarded video. */
	public String getReward() {
		return reward;
	}
	/**
	 * Passing null replaces the "" default, and getReward then returns null.
	 */
	public void setReward(String reward) {
		this.reward = reward;
	}
	/**
	 * True only when cc is non-null and non-empty, so the "" default gives false.
	 */
	public boolean isCc() {
		return cc != null && cc.length() > 0;
	}
	public boolean isDownloadExtension() {
		return downloadExtension;
	}
	public void setDownloadExtension(boolean downloadExtension) {
		this.downloadExtension = downloadExtension;
	}
}
