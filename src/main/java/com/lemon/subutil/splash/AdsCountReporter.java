/*
 * Reports splash ad exposures and clicks. Each public method builds one tracking URL on the SDK's
 * own domain, sends it as a GET through SubutilNetWorkHelper and logs the status code. It then
 * requests every third-party URL in the AdsCount's impression or click list. A failed own-domain
 * request is caught and logged, so the third-party requests still run afterwards.
 */
package com.lemon.subutil.splash;

import android.content.Context;
import android.text.TextUtils;

import com.lemon.subutil.controller.CountryHelper;
import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.controller.count.AdsCount;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilRequestDomain;
import com.lemon.subutil.util.SubutilUtilTool;

import java.util.HashMap;
import java.util.List;

public final class AdsCountReporter {

	/**
	 * Requests each impression URL in list order, one GET per entry, and sends nothing for a null
	 * list. Each request has its own try, so an exception is logged and the loop moves on to the
	 * next URL.
	 */
	private static void sendImpressions(AdsCount adsCount) {
		List<String> impList = adsCount.getImpList();
		if(impList != null){
			L.i("AdsMOGO SDK", "sendThirdImp imp start" + " size:" + impList.size());
			String impUrl = null;
			for (int i = 0; i < impList.size(); i++) {
				impUrl = impList.get(i);

				try {
					L.i("AdsMOGO SDK", "sendThirdImp imp url:" + impUrl + " finish code:" + new SubutilNetWorkHelper().getStatusCodeByGetType(impUrl));
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "sendThirdImp e:" + e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Mirrors sendImpressions for click URLs.
	 */
	private static void sendClicks(AdsCount adsCount) {
		List<String> clickList = adsCount.getClickList();
		if(clickList != null){
			L.i("AdsMOGO SDK", "sendThirdClick click start" + " size:" + clickList.size());
			String clickUrl = null;
			for (int i = 0; i < clickList.size(); i++) {
				clickUrl = clickList.get(i);

				try {
					L.i("AdsMOGO SDK", "sendThirdClick click url:" + clickUrl + " finish code:" + new SubutilNetWorkHelper().getStatusCodeByGetType(clickUrl));
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "sendThirdClick e:" + e.getMessage());
				}
			}
		}
	}

	/**
	 * The own-domain exmet request and the third-party impressions are independent. The
	 * impressions are still sent from the same count even if building or sending the exmet URL
	 * throws.
	 */
	public final void reportExposure(AdsCount count, Context context) {
		AdsCount adsCount = count;
		Context mContext = context;
		try {
			L.i("AdsMOGO SDK","SubutilSplashCount countExmet finish start");
			StringBuilder imp = new StringBuilder("https://imp.");
			// The host is imp. plus the second domain plus the first entry of getThirdDomains().
			// The ten %s slots are filled by position below, so the argument order must match this
			// query string.
			imp.append(SubutilRequestDomain.getSecondDomain()).append(SubutilRequestDomain.getThirdDomains().get(0)).append("/exmet.ashx?appid=%s&nid=%s&appver=%s&country=%s&type=%s&adtype=%s&download=%s&favorite=%s&uuid=%s&utdid=%s");
			// appver is fixed at 338 and adtype at 12, and download and favorite are sent as 0.
			String impUrl = String.format(imp.toString(),new Object[]{adsCount.getAid(),adsCount.getNid(),Integer.valueOf(338),CountryHelper.getCountryCode(mContext),adsCount.getType(),Integer.valueOf(12),0,0,GetUserInfo.getDeviceID(mContext),GetUserInfo.getUtdid(mContext)});
			
			L.i("AdsMOGO SDK","SubutilSplashCount countExmet finish url" + impUrl + ", code-->" + new SubutilNetWorkHelper().getStatusCodeByGetType(impUrl));
		} catch (Exception e) {
			L.d("AdsMOGO SDK","SubutilSplashCount countExmet e :" + e.getMessage());
		}
		sendImpressions(count);
	}

	public final void reportClick(AdsCount count, Context context) {
		AdsCount adsCount = count;
		Context mContext = context;
		try {
			L.i("AdsMOGO SDK","SubutilSplashCount countClick finish start");
			StringBuilder click = new StringBuilder("https://imp.");
			// Unlike reportExposure, this uses getThirdDomain(), and the path and template come
			// from urlClick. The thirteen arguments below must match its placeholders in order.
			click.append(SubutilRequestDomain.getSecondDomain()).append(SubutilRequestDomain.getThirdDomain()).append(SubutilRequestDomain.urlClick);
			String sbuuid = GetUserInfo.getImei(mContext);
			String sbandroid = GetUserInfo.getAndroidId(mContext);
			String sbmad = GetUserInfo.getIDByMAC(mContext);				
			sbmad = sbmad.replace(":", "");
			// An empty or null action tag is sent as "0", and the eighth argument is a literal
			// "?".
			String clickUrl = String.format(click.toString(),adsCount.getAid(),CountryHelper.getCountryCode(mContext),adsCount.getNid(),adsCount.getType(),Integer.valueOf(12),"0",
																				   TextUtils.isEmpty(adsCount.getActionTag()) ? "0" : adsCount.getActionTag(),"?",
																				   GetUserInfo.getDeviceID(mContext),sbuuid,sbandroid,sbmad,GetUserInfo.getUtdid(mContext));
			
			// "c" header: lower-cased request fields plus a salt, hex-encoded
			String mstr = CountryHelper.getCountryCode(mContext) + adsCount.getAid() + adsCount.getNid() + adsCount.getType() + "12" + GetUserInfo.getDeviceID(mContext);
			String scrt = mstr.toLowerCase();
			// The input is lower-cased before the salt is appended, so the salt keeps its case.
			// For example, country CN, aid Ab, nid 1, type 2 and device X give "cnab1212x"
			// followed by the salt.
			scrt = scrt.concat("CLICK_SIGN_SALT_PLACEHOLDER");
			String c = SubutilUtilTool.convertToHex(scrt);
			HashMap<String, String> head = new HashMap<String, String>();
			head.put("c", c);
			// Only this click request carries the c header; the exposure and third-party requests
			// send no headers.
			L.i("AdsMOGO SDK","SubutilSplashCount countClick finish url" + clickUrl + ", code-->" + new SubutilNetWorkHelper().getStatusCodeByGetType(clickUrl, head));
		} catch (Exception e) {
			L.d("AdsMOGO SDK","SubutilSplashCount countClick e :" + e.getMessage());
		}

		sendClicks(count);

	}
}
