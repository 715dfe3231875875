/*
 * Holds the request settings of one ad host together with the configs loaded for it. A container
 * such as SubutilInterstitial fills it on its scheduler thread before the config fetch starts.
 * ConfigCallService builds the config URL from appid, adType and countryCode, and
 * ConfigSourceLoader and SubutilInterstitialCore read the current config from
 * adsMogoConfigDataList. The members are plain getters and setters with no checks.
 */
package com.lemon.subutil.controller.adsmogoconfigsource;

import android.view.ViewGroup;

import com.lemon.subutil.model.SubutilConfigDataList;
import com.lemon.subutil.util.SubutilType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Request settings of one ad host and the configs loaded for it. adType: 2 banner, 8 float,
 * 16 video, 32 splash, 128 interstitial. adps: 1 full screen, 2 top, 3 bottom (splash).
 * cacheById holds the loaded configs of all hosts, keyed by appid + adType + countryCode.
 */
public class SubutilConfigCenter {
	/**
	 * Static, so one map is shared by every instance for as long as the class is loaded.
	 */
	public static HashMap<String, SubutilConfigData> cacheById = new HashMap<String, SubutilConfigData>();
	/**
	 * Created with the center, so it is not null unless replaced; ConfigSourceLoader checks size()
	 * > 0 before getCurConfigData(), while SubutilInterstitialCore calls it inside a try.
	 */
	public SubutilConfigDataList adsMogoConfigDataList = new SubutilConfigDataList();

	private String appid;
	/**
	 * ConfigSourceLoader and ConfigCallService compare this with 32 to choose the splash handling:
	 * a timeout task and a timestamp of "0".
	 */
	private int adType;
	private String countryCode;
	private boolean expressMode;
	private int width;
	private int height;
	private SubutilType subutilType;
	private boolean rotate_DEFINED_AD;
	/**
	 * SubutilInterstitial sets this from SubutilScreenCalc.getPngSize for its activity.
	 */
	private int pngSize;
	private int adSize;
	private boolean manualRefresh;
	/**
	 * SubutilInterstitial sets this to false.
	 */
	private boolean isJsCount;
	/**
	 * The developer's container; SubutilInterstitial passes the view it was given, which is null
	 * for a plain interstitial.
	 */
	private ViewGroup view;
	private ViewGroup customView;
	private int adps;
	/**
	 * Starts as an empty list, so getMogo_js returns null only after setMogo_js(null).
	 */
	private List mogo_js = new ArrayList();
	/**
	 * Starts as "", the value that stands for an unknown location.
	 */
	private String latitudeAndlongitude = "";
	private boolean showMask;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public boolean isExpressMode() {
		return expressMode;
	}

	public void setExpressMode(boolean expressMode) {
		this.expressMode = expressMode;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public SubutilType getSubutilType() {
		return subutilType;
	}

	public void setSubutilType(SubutilType subutilType) {
		this.subutilType = subutilType;
	}

	public void setRotate_DEFINED_AD(boolean rotate_DEFINED_AD) {
		this.rotate_DEFINED_AD = rotate_DEFINED_AD;
	}

	public int getPngSize() {
		return pngSize;
	}

	public void setPngSize(int pngSize) {
		this.pngSize = pngSize;
	}

	public int getAdSize() {
		return adSize;
	}

	public void setAdSize(int adSize) {
		this.adSize = adSize;
	}

	public void setManualRefresh(boolean manualRefresh) {
		this.manualRefresh = manualRefresh;
	}

	public boolean getIsJsCount() {
		return isJsCount;
	}

	public void setIsJsCount(boolean isJsCount) {
		this.isJsCount = isJsCount;
	}

	public ViewGroup getView() {
		return view;
	}

	public void setView(ViewGroup view) {
		this.view = view;
	}

	public ViewGroup getCustomView() {
		return customView;
	}

	public void setCustomView(ViewGroup customView) {
		this.customView = customView;
	}

	public void setAdps(int adps) {
		this.adps = adps;
	}

	/** The scripts downloaded from the config's js_url list. */
	public List getMogo_js() {
		return mogo_js;
	}

	public void setMogo_js(ArrayList mogo_js) {
		this.mogo_js = mogo_js;
	}

	/** "longitude,latitude", "" while unknown. */
	public String getLatitudeAndlongitude() {
		return latitudeAndlongitude;
	}

	public void setLatitudeAndlongitude(String latitudeAndlongitude) {
		this.latitudeAndlongitude = latitudeAndlongitude;
	}

	public boolean isShowMask() {
		return showMask;
	}

	public void setShowMask(boolean showMask) {
		this.showMask = showMask;
	}
}
