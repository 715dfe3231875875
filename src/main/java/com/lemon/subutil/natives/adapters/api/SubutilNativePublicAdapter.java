/*
 * Builds the HTTPS URL for a server-side native ad request. It gathers identifiers, network,
 * locale, screen, storage and location values and formats them into one path and query. PREMIUMAD
 * adds three more query fields. Any exception is logged and the method returns null.
 */
package com.lemon.subutil.natives.adapters.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.lemon.subutil.natives.config.SubutilNativeConfigData;
import com.lemon.subutil.natives.model.Ration;
import com.lemon.subutil.natives.service.ActService;
import com.lemon.subutil.controller.CountryHelper;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilRequestDomain;
import com.lemon.subutil.util.SubutilScreenCalc;

/**
 * 用于共用SUBUTIL网络广告结果接收
 *
 */
public class SubutilNativePublicAdapter extends SubutilNativeS2sAdapter {

	public SubutilNativePublicAdapter(Ration ration, Activity activity) {
		super(ration, activity);
	}

	@Override
	protected final String buildRequestUrl(int adCount) {
		String requestURL = null;
		try {
			// The ration type is the first path segment.
			String adType = "" + getRation().type;
			String androidId = GetUserInfo.getAndroidId(activity);
			String imei = GetUserInfo.getImei(activity);
			String imsi = GetUserInfo.getImsi(activity);
			String macString = GetUserInfo.getIDByMAC(activity);
			String ip = GetUserInfo.getIpAddress();
			String country = CountryHelper.getCountryCode(activity);
			// The first five characters of the IMSI become the carrier. An IMSI shorter than five
			// characters throws, so no URL is built.
			String carrier = GetUserInfo.getImsi(activity).substring(0, 5);
			String language = GetUserInfo.getLanguage();
			// Only make and model are passed through urlEncode. The other values go into the URL
			// exactly as returned.
			String make = urlEncode(Build.MANUFACTURER);
			String model = urlEncode(Build.MODEL);
			String osv = Build.VERSION.RELEASE;
			String connectiontype = GetUserInfo.getS2sNetworkType(activity);

			/**
			 * style=2;//phone style=5;//tablet
			 */
			String style = "2";
			// Phones send 2 and tablets send 5 as devicetype.
			if (GetUserInfo.isTabletDevice(activity)) {
				style = "5";
			}

			SubutilNativeConfigData subutilNativeConfigData = getSubutilNativeConfigData();
			String latAndLon = "";
			String finalLatAndLon = "";
			// the config holds "latitude,longitude"; the request wants "longitude,latitude"
			if (subutilNativeConfigData != null) {
				latAndLon = subutilNativeConfigData.getLatitudeAndlongitude();
				if (!TextUtils.isEmpty(latAndLon)) {
					String[] latAndLonArray = latAndLon.split(",");
					if (latAndLonArray.length > 1) {
						finalLatAndLon = latAndLonArray[1] + "," + latAndLonArray[0];
					}
				}
			}
			String lac = GetUserInfo.getLac(activity);
			String cellularid = GetUserInfo.getCell(activity);

			/**
			 * 0代表無法調用SD卡，1代表有SD卡
			 */
			String sd = "0";


			String sw = "";
			String sh = "";
			String orientation = "0";
			/**
			 * 屏幕參數
			 */
			

			sd = GetUserInfo.IsCanUseSdCard() == true ? "1" : "0";
			String density = SubutilScreenCalc.getDensity(activity) + "";
			String deviceId = GetUserInfo.getDeviceID(activity);

			/**
			 * 寬高
			 */
			int[] dimensionArray = SubutilScreenCalc
					.getWidthAndHeight(activity);
			// If fewer than two dimensions come back, sw and sh stay empty.
			if (dimensionArray.length > 1) {
				// dimension[0] : width ; dimension[1] : height;
				sh = dimensionArray[1] + "";
				sw = dimensionArray[0] + "";
			}

			/**
			 * 橫向為2，縱向為1
			 */
			orientation = SubutilScreenCalc.getScreenIsHorizontal(activity) == true ? "2"
					: "1";

			String appPackageName = GetUserInfo.getPackageName(activity);

			boolean isActServiceExist = false;


			/**
			 * 檢查ActService是否已註冊
			 */
			
			Context currentContext = activity;
				// act is true only when the package manager can resolve ActService. String.format
				// writes it as "true" or "false".
				Intent actServiceIntent = new Intent(currentContext, ActService.class);
				if (currentContext.getPackageManager().resolveService(
						actServiceIntent, 0) != null) {
					isActServiceExist = true;
				}
		
		


			// The PREMIUMAD branch adds ipb, lan and np between act and utdid; the rest of the URL
			// matches the other branch.
			if (getRation().type == NETWORK_TYPE_PREMIUMAD) {
				// The path segments are the type, the fixed 338, the app ID and the ration nid.
				// The host is "cus." followed by the two domain parts from SubutilRequestDomain.
				requestURL=String
				.format("https://cus." + SubutilRequestDomain.getSecondDomain() + SubutilRequestDomain.getThirdDomain()
						+ "/native/%s/%s/%s/%s?ad_num=%s&uuid=%s&mac=%s&imei=%s&anid=%s&imsi=%s&ua=%s&ip=%s&country=%s&carrier=%s&language=%s&make=%s&model=%s&os=%s&osv=%s&connectiontype=%s&devicetype=%s&loc=%s&lac=%s&cellularid=%s&sd=%s&density=%s&sw=%s&sh=%s&orientation=%s&pkg=%s&format=%s&act=%s&ipb=%s&lan=%s&np=%s&utdid=%s",
						adType, "338", getAppID(), getRation().nid, adCount,
						deviceId, macString, imei, androidId, imsi, userAgent, ip,
						country, carrier, language, make, model, "Android",
						osv, connectiontype, style, finalLatAndLon, lac,
						cellularid, sd, density, sw, sh, orientation,
						appPackageName, "J", isActServiceExist,GetUserInfo.getPremiumDeviceType(activity),
						GetUserInfo.getPremiumLanguage(),
						GetUserInfo.getPremiumNetworkType(activity),GetUserInfo.getUtdid(activity));
			} else {
				requestURL = String
				.format("https://cus." + SubutilRequestDomain.getSecondDomain() + SubutilRequestDomain.getThirdDomain()
						+ "/native/%s/%s/%s/%s?ad_num=%s&uuid=%s&mac=%s&imei=%s&anid=%s&imsi=%s&ua=%s&ip=%s&country=%s&carrier=%s&language=%s&make=%s&model=%s&os=%s&osv=%s&connectiontype=%s&devicetype=%s&loc=%s&lac=%s&cellularid=%s&sd=%s&density=%s&sw=%s&sh=%s&orientation=%s&pkg=%s&format=%s&act=%s&utdid=%s",
						adType, "338", getAppID(), getRation().nid, adCount,
						deviceId, macString, imei, androidId, imsi, userAgent, ip,
						country, carrier, language, make, model, "Android",
						osv, connectiontype, style, finalLatAndLon, lac,
						cellularid, sd, density, sw, sh, orientation,
						appPackageName, "J", isActServiceExist,
						GetUserInfo.getUtdid(activity));
			}

		} catch (Exception e) {
			// requestURL is still null here, so a failure anywhere above returns null.
			L.e("AdsMOGO SDK", "getRequestUtl err:" + e);
		}
		return requestURL;
	}

}
