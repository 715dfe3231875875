/*
 * Reports a blank event for the splash ad. run() reads a clone of the core's AdsCount, builds a
 * blk. URL from the SDK domains, sends it as a GET and logs the status code.
 */
package com.lemon.subutil.splash;

import android.content.Context;

import com.lemon.subutil.controller.CountryHelper;
import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.controller.count.AdsCount;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilRequestDomain;

final class BlkCountTask implements Runnable {
	private SubutilSplashCore core;
	private Context context;

	BlkCountTask(SubutilSplashCore core, Context context) {
		this.core = core;
		this.context = context;
	}

	@Override
	public final void run() {
		// Reads from a clone rather than from the shared core.adsCount field.
		AdsCount adsCount = core.adsCount.clone();
		Context mContext = context;
		try {
			L.i("AdsMOGO SDK","SubutilSplashCount countBlk finish start");
			StringBuilder blank = new StringBuilder("https://blk.");
			blank.append(SubutilRequestDomain.getSecondDomain()).append(SubutilRequestDomain.getThirdDomains().get(0)).append("/blank.ashx?appid=%s&nid=%s&type=%s&uuid=%s&client=2&adtype=%s&sdkver=%s&country=%s&utdid=%s");
			// sdkver is 338 and adtype 12, the same constants the exposure report sends as appver
			// and adtype. Any exception, including one from formatting, is caught and only logged.
			String blankUrl = String.format(blank.toString(),new Object[]{adsCount.getAid(),adsCount.getNid(),adsCount.getType(),GetUserInfo.getDeviceID(mContext),Integer.valueOf(12),Integer.valueOf(338),CountryHelper.getCountryCode(mContext),GetUserInfo.getUtdid(mContext)});
			
			L.i("AdsMOGO SDK","SubutilSplashCount countBlk finish url" + blankUrl + ", code-->" + new SubutilNetWorkHelper().getStatusCodeByGetType(blankUrl));
		} catch (Exception e) {
			L.d("AdsMOGO SDK","SubutilSplashCount countBlk e :" + e.getMessage());
		}
	}
}
