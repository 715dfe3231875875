package com.lemon.subutil.util;

import java.util.ArrayList;
import java.util.Random;

/**
 * Host-name parts and URL paths of the SDK's servers. Callers build "https://" ("http://" where the
 * request carries no device identifier) + sub-domain + "." + getSecondDomain() + third domain + path;
 * the sub-domains are cfg, imp, clk, blk, req, ins, api2 and cus. The names are plain ones that a run points at its own server (a JVM hosts file).
 */
public class SubutilRequestDomain {
	/**
	 * Ends with a dot because the third domain is appended directly, e.g. "cfg." + "subutil." +
	 * "local" gives "cfg.subutil.local".
	 */
	public static String secondDomain = "subutil.";
	/**
	 * Callers pick an entry at random, so every entry must be a complete suffix. urlBrowserList
	 * reads index 0 once at class load, so later changes here do not reach it.
	 */
	public static ArrayList<String> thirdDomains = new StringArrayList(new String[] { "local" });

	/** Impression count: appid, country, adtype, nid_types, bk, uuid, imei, androidid, mac, utdid. */
	public static String urlStat = "/stat.ashx?appid=%s&country=%s&adtype=%s&nt=%s&bk=%s&uuid=%s&imei=%s&androidid=%s&mac=%s&utdid=%s";
	/** Click count: appid, country, nid, type, clicktype, aa, tag, cc, uuid, imei, androidid, mac, utdid. */
	public static String urlClick = "/clk.ashx?appid=%s&country=%s&nid=%s&type=%s&clicktype=%s&aa=%s&tag=%s&cc=%s&uuid=%s&imei=%s&androidid=%s&mac=%s&utdid=%s";
	/** Browser package list, followed by the date and ".txt". */
	public static String urlBrowserList = "http://cfg." + secondDomain + thirdDomains.get(0) + "/browserlist/";
	/** App update check: appid, country, user agent, os, model, version code. */
	public static String urlAppUpdate = "/appupdate?appid=%s&country=%s&ua=%s&os=%s&model=%s&vc=%s";
	/** Config path: sdk version, appid, position id, adtype. */
	public static final String CONFIG_URL_FORMAT = "/config/%s/%s/%s/%s";
	/** Native request count: appid, md5, adsize, uuid, mac, imei, androidid, imsi, utdid. */
	public static final String REQUEST_COUNT_FORMAT = "/nreq.ashx?appid=%s&md5=%s&adsize=%s&uuid=%s&mac=%s&imei=%s&androidid=%s&imsi=%s&utdid=%s";
	/** Native show count: appid, md5, nid, type, nwid, adsize, uuid, adid, mac, imei, androidid, imsi, utdid. */
	public static final String SHOW_COUNT_FORMAT = "/nimp.ashx?appid=%s&md5=%s&nid=%s&type=%s&nwid=%s&adsize=%s&uuid=%s&adid=%s&mac=%s&imei=%s&androidid=%s&imsi=%s&utdid=%s";
	/** Native click count: the same arguments as SHOW_COUNT_FORMAT. */
	public static final String CLICK_COUNT_FORMAT = "/nclk.ashx?appid=%s&md5=%s&nid=%s&type=%s&nwid=%s&adsize=%s&uuid=%s&adid=%s&mac=%s&imei=%s&androidid=%s&imsi=%s&utdid=%s";

	public static String getSecondDomain() {
		return secondDomain;
	}

	/**
	 * Returns the live list, so changes made through it affect all later requests.
	 */
	public static ArrayList<String> getThirdDomains() {
		return thirdDomains;
	}

	/**
	 * Picks uniformly at random; an empty list makes nextInt throw IllegalArgumentException.
	 */
	public static String getThirdDomain() {
		return thirdDomains.get(new Random().nextInt(thirdDomains.size()));
	}
}
