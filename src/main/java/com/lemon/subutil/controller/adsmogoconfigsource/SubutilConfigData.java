package com.lemon.subutil.controller.adsmogoconfigsource;

import com.lemon.subutil.model.obj.Extra;
import com.lemon.subutil.model.obj.Ration;

import java.util.ArrayList;
import java.util.List;

/**
 * One parsed config: its settings, its ad sources, the country it was asked for and the
 * browser package names used to open links.
 */
public class SubutilConfigData {
	/**
	 * May be null; SubutilCore then uses a 30 s cycle.
	 */
	private Extra extra;
	/**
	 * Starts empty. SubutilCore copies and sorts this list each round, so the order here is not
	 * the order in which rations are tried.
	 */
	private ArrayList<Ration> rations = new ArrayList<Ration>();
	private String countryCode;
	private List urlList;

	public Extra getExtra() {
		return extra;
	}

	public void setExtra(Extra extra) {
		this.extra = extra;
	}

	public ArrayList<Ration> getRations() {
		return rations;
	}

	public void setRations(ArrayList<Ration> rations) {
		this.rations = rations;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	/** The browser package names (see setMogoJs). */
	public List getUrlList() {
		return urlList;
	}

	public void setMogoJs(List browserList) {
		this.urlList = browserList;
	}
}
