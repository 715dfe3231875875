/*
 * Holds one parsed configuration: an Extra, the ration list, a browser list and location fields.
 * The constructor creates an empty Extra and ration list, so getExtra and getRationList are
 * non-null unless a setter passes null. ConfigLoader relies on this when it reads
 * getExtra().timestamp. browserList, cityName and latitudeAndlongitude start null and countryCode
 * starts empty. The setters store the references they are given.
 */
package com.lemon.subutil.natives.config;

import com.lemon.subutil.natives.model.Extra;

import java.util.ArrayList;
import java.util.List;

public class SubutilNativeConfigData {
	private Extra extra = null;
	/** 广告平台列表 */
	private ArrayList rationList = null;
	private List browserList = null;
	private String cityName;
	private String countryCode = "";
	private String latitudeAndlongitude;

	public SubutilNativeConfigData() {
		extra = new Extra();
		rationList = new ArrayList();
	}

	public List getBrowserList() {
		return this.browserList;
	}

	public String getCityName() {
		return this.cityName;
	}

	public String getCountryCode() {
		return this.countryCode;
	}

	public Extra getExtra() {
		return this.extra;
	}

	public String getLatitudeAndlongitude() {
		return this.latitudeAndlongitude;
	}

	public ArrayList getRationList() {
		return this.rationList;
	}

	public void setBrowserList(List browserList) {
		this.browserList = browserList;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setExtra(Extra extra) {
		this.extra = extra;
	}

	public void setLatitudeAndlongitude(String latitudeAndlongitude) {
		this.latitudeAndlongitude = latitudeAndlongitude;
	}

	public void setRationList(ArrayList rationList) {
		this.rationList = rationList;
	}

}
