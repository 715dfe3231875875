/*
 * Fetches native ads over HTTP and turns the JSON reply into ad info objects that carry counting
 * data. handle checks the activity and app id, stores them with the encoded user agent, starts the
 * timer and hands the request to S2sRequestTask on a new thread, which calls buildRequestUrl,
 * httpGet and parseAds in turn. Each parsed info gets an S2sAdListener that reports shows and
 * clicks back through this adapter.
 */
package com.lemon.subutil.natives.adapters.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.lemon.subutil.adp.SubutilAdapterHelper;
import com.lemon.subutil.natives.SubutilNativeAdInfo;
import com.lemon.subutil.natives.adapters.SubutilNativeAdapter;
import com.lemon.subutil.natives.config.SubutilNativeConfigData;
import com.lemon.subutil.natives.model.Ration;
import com.lemon.subutil.natives.service.ActService;
import com.lemon.subutil.natives.statistics.AdsCount;
import com.lemon.subutil.controller.CountryHelper;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilContent;
import com.lemon.subutil.util.SubutilRequestDomain;
import com.lemon.subutil.util.SubutilScreenCalc;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class SubutilNativeS2sAdapter.
 *
 */
public class SubutilNativeS2sAdapter extends SubutilNativeAdapter {
	
	/**
	 * Set by handle and read by buildRequestUrl on the worker thread, so it stays empty until
	 * handle has run.
	 */
	protected String userAgent = "";
	
	private String appId = "";

	/**
	 * If the charset is rejected, the input is returned unchanged rather than encoded.
	 */
	protected static String urlEncode(String content) {
		try {
			content = URLEncoder.encode(content, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		return content;
	}
	
	public SubutilNativeS2sAdapter(Ration ration, Activity activity) {
		super(ration, activity);
	}

	/**
	 * The arguments passed to String.format in buildRequestUrl must follow the order of these
	 * slots, and each value is inserted as given, so only values already run through urlEncode are
	 * escaped.
	 */
	private String urlFormat = "https://api2.%s%s/native/%s/%s/%s?ad_num=%s&mac=%s&imei=%s&anid=%s&imsi=%s&ua=%s&ip=%s&country=%s&carrier=%s&language=%s&make=%s&model=%s&os=%s&osv=%s&connectiontype=%s&devicetype=%s&loc=%s&lac=%s&cellularid=%s&sd=%s&density=%s&sw=%s&sh=%s&orientation=%s&pkg=%s&format=%s&act=%s&cttitle=%s&ctcat=%s&cturl=%s&ctkw=%s&adsize=%s&utdid=%s";

	/**
	 * Http get.
	 */
	final String httpGet(String requestUrl) {
		// Returns the UTF-8 body, or null when there is no entity, the body is empty, or any
		// exception is caught. A new client is built for each call, with TIMEOUT_TIME used for
		// both the connect and read timeouts, and its connection manager is shut down in finally.
		HttpGet httpGet = null;
		HttpClient httpClient = null;
		String jsonString = null;
		try {
			httpGet = new HttpGet(requestUrl);
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_TIME);
			HttpConnectionParams.setSoTimeout(params, TIMEOUT_TIME);
			httpClient = new DefaultHttpClient(params);
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String entityString = EntityUtils.toString(entity,"UTF-8");
				if (TextUtils.isEmpty(entityString)) {
					L.e("AdsMOGO SDK", getRation().name
							+ " jsonString is null");
				} else {
					jsonString = entityString;
				}
			} else {
				L.e("AdsMOGO SDK", getRation().name + " entity is null");
			}
		} catch (ClientProtocolException e) {
			L.e("AdsMOGO SDK", "Caught ClientProtocolException in getAd()",
					e);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "Caught IOException in getAd()", e);
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return jsonString;
	}

	/**
	 * Builds the request host and url.
	 * @return the string
	 */
	protected String buildRequestUrl(int adCount) {
		// Stays null unless every lookup and the format call succeed; because finally returns it,
		// any exception yields null, which S2sRequestTask reports as a failed request.
		String urlStr = null;
		try {
			String adType = "" + getRation().type;
			String andriodId = GetUserInfo.getAndroidId(activity);
			String imei = GetUserInfo.getImei(activity);
			String imsi = GetUserInfo.getImsi(activity);
			String mac = GetUserInfo.getIDByMAC(activity);

			String ip = GetUserInfo.getIpAddress();
			String country = CountryHelper.getCountryCode(activity);
			// Keeps the first five characters of the IMSI; a shorter or null IMSI throws here, and
			// the whole URL becomes null.
			String carrier = GetUserInfo.getImsi(activity).substring(0, 5);

			String language = GetUserInfo.getLanguage();
			String make = urlEncode(Build.MANUFACTURER);

			String model = urlEncode(Build.MODEL);
			String oSVersion = Build.VERSION.RELEASE;

			String connectiontype = GetUserInfo.getS2sNetworkType(activity);

			String devicetype = "";
			if (GetUserInfo.isTabletDevice(activity)) {
				devicetype = "5";
			} else {
				devicetype = "2";
			}

			String loc = "";
			SubutilNativeConfigData data = getSubutilNativeConfigData();
			if (data != null) {
				String ll = data.getLatitudeAndlongitude();
				if(!TextUtils.isEmpty(ll))
				{
					// The configured pair is split on the comma and its parts swapped, so
					// "31.2,121.5" becomes "121.5,31.2"; an empty value or one without a comma
					// leaves loc empty.
					String llArr[] = ll.split(",");
					if(llArr.length > 1)
					{
						loc = llArr[1]+","+llArr[0];
					}
				}
			}

			String lac = GetUserInfo.getLac(activity);

			String cellularid = GetUserInfo.getCell(activity);

			String sd;
			if (GetUserInfo.IsCanUseSdCard()) {
				sd = "1";
			} else {
				sd = "0";
			}
			String density = "" + SubutilScreenCalc.getDensity(activity);
			String sw = null;
			String sh = null;
			// If the size array has fewer than two entries, width and height are sent empty rather
			// than failing the request.
			int[] sizes = SubutilScreenCalc.getWidthAndHeight(activity);
			if (sizes.length > 1) {
				sw = "" + sizes[0];
				sh = "" + sizes[1];
			} else {
				sw = "";
				sh = "";
			}
			String orientation;
			if (SubutilScreenCalc.getScreenIsHorizontal(activity)) {
				orientation = "2";
			} else {
				orientation = "1";
			}
			String pkg = GetUserInfo.getPackageName(activity);

			String cttitle = urlEncode(SubutilContent.title);
			String ctcat = urlEncode(SubutilContent.cat);
			String cturl = urlEncode(SubutilContent.url);
			String ctkw = urlEncode(SubutilContent.keywords);

			Intent intent = new Intent(activity, ActService.class);
			boolean act = false;
			// act is true only when the package manager resolves an intent for ActService, and it
			// is formatted into the URL as true or false.
			if (activity.getPackageManager().resolveService(intent, 0) != null) {
				act = true;
			}

			urlStr = String
					.format(urlFormat, SubutilRequestDomain.getSecondDomain(),"com",adType,"338",appId,adCount,mac,imei,andriodId,imsi,userAgent,ip,country,carrier,language,make,model,"Android",oSVersion,connectiontype,devicetype,loc,lac,cellularid,sd,density,sw,sh,orientation,pkg,"J",act,cttitle,ctcat,cturl,ctkw,"80",GetUserInfo.getUtdid(activity));
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "getRequestUtl err:" + e);
		} finally {
			return urlStr;
		}
	}

	public final List parseAds(String response) throws JSONException {
		// Each element of "ads" must have adid, type, nwid and creative, or a JSONException aborts
		// the whole parse; act with iurl and rurl, opt, and the creative's pn are optional and
		// fall back to null or -1.
		List infos = new ArrayList();
		JSONObject json = new JSONObject(response);
		JSONArray list = json.getJSONArray("ads");
		List adids = new ArrayList();
		for (int i = 0; i < list.length(); i++) {
			AdsCount adsCount = new AdsCount();
			// Assigns the inherited field, so after the loop it holds the last info built.
			adsMogoNativeAdInfo = new SubutilNativeAdInfo();
			JSONObject ad = list.getJSONObject(i);
			String adid = ad.getString("adid");
			int type = ad.getInt("type");
			int nwid = ad.getInt("nwid");
			String nwidAndAdid = nwid + "|" + adid;
			JSONObject act = null;
			int latype = -1;
			String packageName = null;
			String iurl = null;
			String rurl = null;
			boolean isInstalled = false;
			try {
				act = ad.getJSONObject("act");
				iurl = act.getString("iurl");
				rurl = act.getString("rurl");
			} catch (Exception e) {
			}
			
			adsCount.setAppid(getAppID());
			adsCount.setNid(getRation().nid);
			adsCount.setNwid(nwid);
			adsCount.setType(type);
			adsCount.setAdsize("80");
			adsCount.setAdid(adid);
			JSONObject creative = ad.getJSONObject("creative");

			try {
				latype = ad.getInt("opt");
			} catch (Exception e) {
			}

			try {
				packageName = creative.getString("pn");
			} catch (Exception e1) {
			}

			isInstalled = SubutilAdapterHelper.isAppInstalled(
					activity, packageName);

			L.v("AdsMOGO SDK", "isInstalled: " + isInstalled);
			
			// The main creative is used when there is no package name, no opt value, or the
			// package is not installed. Its listener gets the creative's latype, the package and
			// the tracking URLs, so a click can start install tracking.
			if (TextUtils.isEmpty(packageName) || latype == -1 || !isInstalled) {
				HashMap map = creativeContent(creative);
				setCountUrls(ad, adsCount);
				adsMogoNativeAdInfo.setContent(map);
				adsMogoNativeAdInfo
						.setSubutilNativeAdapterListener(new S2sAdListener(this,
								adsCount, ((Integer) map.get("latype")).intValue(), packageName, iurl, rurl));
				infos.add(adsMogoNativeAdInfo);
			} else {
				// With the package installed, opt 0 replaces the ad with the nested ad2, taking
				// its ids, creative and counting URLs but keeping the app id. Opt 1 keeps the ad's
				// ids and counting URLs but shows creative2, and any other opt adds no info.
				switch (latype) {
				case 0:
					JSONObject ad2 = ad.getJSONObject("ad2");
					String adid2 = ad2.getString("adid");
					int type2 = ad2.getInt("type");
					int nwid2 = ad2.getInt("nwid");
					
					adsCount.setNid(getRation().nid);
					adsCount.setType(type2);
					adsCount.setAdsize("80");
					adsCount.setNwid(nwid2);
					adsCount.setAdid(adid2);
					nwidAndAdid = nwid2 + "|" + adid2;
					HashMap ad2Content = creativeContent(ad2.getJSONObject("creative"));
					setCountUrls(ad2, adsCount);
					adsMogoNativeAdInfo.setContent(ad2Content);
					adsMogoNativeAdInfo.setSubutilNativeAdapterListener(new S2sAdListener(this,
							adsCount));
					infos.add(adsMogoNativeAdInfo);
					break;
				case 1:
					HashMap content2Map = creativeContent(ad.getJSONObject("creative2"));
					setCountUrls(ad, adsCount);
					adsMogoNativeAdInfo.setContent(content2Map);
					adsMogoNativeAdInfo.setSubutilNativeAdapterListener(new S2sAdListener(this,
							adsCount));
					infos.add(adsMogoNativeAdInfo);
					break;
				default:
					break;
				}
			}

			// The id is recorded even when no info was added, so the ids list can be longer than
			// infos.
			adids.add(nwidAndAdid);
		}
		ads.setAds(adids);
		return infos;
	}

	/**
	 * 素材内容：标题、描述、链接、评分、图标和图片
	 */
	private HashMap creativeContent(JSONObject creative) throws JSONException {
		// Every field read here is required, and one missing field fails the whole parse. Numbers
		// are stored boxed, which lets parseAds cast "latype" back to Integer.
		String title = creative.getString("title");
		JSONObject adIcon = creative.getJSONObject("icon");
		JSONObject adImage = creative.getJSONObject("image");
		int iconW = adIcon.getInt("w");
		int iconH = adIcon.getInt("h");
		String icon = adIcon.getString("url");
		String content = creative.getString("content");
		int image_w = adImage.getInt("w");
		int image_h = adImage.getInt("h");
		String imgUrl = adImage.getString("url");
		double starNum = creative.getDouble("rating");
		int laType = creative.getInt("latype");
		String link = creative.getString("link");
		HashMap map = new HashMap();
		map.put("title", title);
		map.put("description", content);
		map.put("link", link);
		map.put("latype", laType);
		map.put("rating", starNum);
		map.put("icon_url", icon);
		map.put("icon_width", iconW);
		map.put("icon_height", iconH);
		map.put("image_url", imgUrl);
		map.put("image_width", image_w);
		map.put("image_height", image_h);
		map.put("ration_name", getRation().name);
		return map;
	}

	/**
	 * 展示和点击统计地址，没有的不设
	 */
	private static void setCountUrls(JSONObject ad, AdsCount adsCount) {
		// Each list is set on its own, so a missing impurl array still lets clkurl be set, and the
		// other way round.
		try {
			adsCount.setImpList(toList(ad.getJSONArray("impurl")));
		} catch (Exception e) {
		}
		try {
			adsCount.setClickList(toList(ad.getJSONArray("clkurl")));
		} catch (Exception e) {
		}
	}

	private static ArrayList toList(JSONArray array) throws JSONException {
		ArrayList list = new ArrayList();
		for (int idx = 0; idx < array.length(); idx++) {
			list.add(array.getString(idx));
		}
		return list;
	}

	@Override
	public void finish() {

	}

	@Override
	public void requestTimeOut() {
		// A timeout reports failure with a zero result count, the same as any failed request.
		ads.setAdr(0);
		sendResult(false, ads);
	}

	@Override
	public void handle(int adNum) {
		// Each request starts with an empty infos list; if the weak reference has been cleared,
		// nothing is sent and no request runs.
		infos = new ArrayList();
		activity = (Activity) weakReference.get();
		ads.setAdn(adNum);
		if (activity != null) {
			appId = getAppID();
			// Without an app id the request fails at once, before the timer or thread start.
			if (TextUtils.isEmpty(appId)) {
				ads.setAdr(0);
				sendResult(false, ads);
				return;
			}
			userAgent = GetUserInfo.getUserAgent(activity);
			// Spaces are removed before encoding. These fields are set before the thread starts
			// because buildRequestUrl reads them on that thread.
			userAgent = urlEncode(userAgent.replaceAll(" ", ""));
			startTimer();
			new Thread(new S2sRequestTask(this,adNum)).start();
		}
	}

}
