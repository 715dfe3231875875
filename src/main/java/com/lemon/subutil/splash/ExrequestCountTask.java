/*
 * Reports an ad request event. run() clones the core's AdsCount, formats a req. URL on the first
 * third domain, sends it as a GET and logs the returned status code. Any exception is logged at
 * debug level instead of being rethrown.
 */
package com.lemon.subutil.splash;

import android.content.Context;

import com.lemon.subutil.controller.CountryHelper;
import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.controller.count.AdsCount;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilRequestDomain;

final class ExrequestCountTask implements Runnable {
	private SubutilSplashCore core;
	private Context context;

	ExrequestCountTask(SubutilSplashCore core, Context context) {
		this.core = core;
		this.context = context;
	}

	@Override
	public final void run() {
		AdsCount adsCount = core.adsCount.clone();
		Context mContext = context;
		try {
			L.i("AdsMOGO SDK","SubutilSplashCount countExrequest finish start");
			StringBuilder request = new StringBuilder("https://req.");
			request.append(SubutilRequestDomain.getSecondDomain()).append(SubutilRequestDomain.getThirdDomains().get(0)).append("/exrequest.ashx?appid=%s&nid=%s&appver=%s&country=%s&type=%s&adtype=%s&download=%s&favorite=%s&utdid=%s");
			// Nine arguments fill the nine %s slots in order. Unlike the exposure URL, this one
			// sends no uuid built from the device ID, only the utdid; appver is 338 and adtype 12.
			String requestUrl = String.format(request.toString(),new Object[]{adsCount.getAid(),adsCount.getNid(),Integer.valueOf(338),CountryHelper.getCountryCode(mContext),adsCount.getType(),Integer.valueOf(12),0,0,GetUserInfo.getUtdid(mContext)});
			
			L.i("AdsMOGO SDK","SubutilSplashCount countExrequest finish url" + requestUrl + ", code-->" + new SubutilNetWorkHelper().getStatusCodeByGetType(requestUrl));
		} catch (Exception e) {
			L.d("AdsMOGO SDK","SubutilSplashCount countExrequest e :" + e.getMessage());
		}
	}
}
