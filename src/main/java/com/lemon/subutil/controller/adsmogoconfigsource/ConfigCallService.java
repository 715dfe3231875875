package com.lemon.subutil.controller.adsmogoconfigsource;

import android.app.Activity;
import android.text.TextUtils;

import com.lemon.subutil.adp.SubutilAdapterHelper;
import com.lemon.subutil.ads.SplashScreen;
import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilRequestDomain;
import com.lemon.subutil.util.SubutilUtilTool;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Asks the config server for the host's config, trying the third domains in random order. The
 * timestamp of the config in use is sent ("0" when there is none, and always for a splash); the
 * answer ["empty"] means it is still current. A new config is stored for the ROM sources.
 */
public class ConfigCallService {
	private SubutilConfigInterface configInterface;
	private String timestamp;

	public ConfigCallService(SubutilConfigInterface subutilConfigInterface, String timestamp) {
		this.configInterface = subutilConfigInterface;
		this.timestamp = timestamp;
	}

	public SubutilConfigData fetchConfig() {
		SubutilConfigCenter center = configInterface.getSubutilConfigCenter();
		Activity activity = configInterface.getActivityReference().get();
		if (center == null || activity == null) {
			return null;
		}
		// A splash (adType 32) always sends "0", so it never gets the "empty" answer.
		String ts = TextUtils.isEmpty(timestamp) || center.getAdType() == 32 ? "0" : timestamp;
		ArrayList<String> domains = new ArrayList<String>(SubutilRequestDomain.getThirdDomains());
		// The domain order is random on each call, and a domain that fails is skipped.
		Collections.shuffle(domains);
		// With a config already in hand the wait is 12 s; otherwise it is the 30 s default.
		SubutilNetWorkHelper helper = ts.equals("0") ? new SubutilNetWorkHelper() : new SubutilNetWorkHelper(12000);
		L.i("AdsMOGO SDK", "SubutilConfigCallService thirdDomains size is:" + domains.size());
		for (String domain : domains) {
			String url = "https://cfg." + SubutilRequestDomain.getSecondDomain() + domain
					+ String.format(SubutilRequestDomain.CONFIG_URL_FORMAT, 338, center.getAppid(), 0, center.getAdType())
					+ "/" + ts + "?utdid=" + GetUserInfo.getUtdid(activity) + "&country=" + center.getCountryCode();
			L.i("AdsMOGO SDK", "getConfigData url is :" + url);
			String json = helper.getContentByGetType(url);
			if (TextUtils.isEmpty(json)) {
				continue;
			}
			if (json.replace("\n", "").equals("[\"empty\"]")) {
				L.i("AdsMOGO SDK", "getConfigData is Empty");
				// "empty" ends the search without trying other domains, and the result is null.
				return null;
			}
			// An answer without the rts key is not taken as a config, and the next domain is
			// tried.
			if (!SubutilUtilTool.hasRtsKey(json)) {
				continue;
			}
			SubutilConfigData config = SubutilAdapterHelper.parseConfig(json, center.getCountryCode());
			if (config != null) {
				SplashScreen.saveConfigToPrefs(activity, center.getAppid(), "" + center.getAdType(), center.getCountryCode(), json);
			}
			// A config that fails to parse also returns null at once, and nothing is saved.
			return config;
		}
		return null;
	}
}
