/*
 * Downloads native-ad configuration by trying fallback domains in random order until one gives a
 * usable answer. The constructor shuffles the domains and builds a URL template with one %s slot
 * for the domain. fetchConfig fills that slot, adds a timestamp path and a utdid query, and parses
 * the reply with SplashScreen.parseConfigJson. It then saves the raw text in SharedPreferences
 * named after the app id, where ConfigLoader reads it back.
 */
package com.lemon.subutil.natives.config;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lemon.subutil.ads.SplashScreen;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilRequestDomain;
import com.lemon.subutil.util.SubutilUtilTool;

import java.util.ArrayList;
import java.util.Random;

public final class ConfigFetcher {

	private Activity activity;
	private String urlTemplate;
	private String timestamp;
	private ArrayList domainQueue = new ArrayList();
	private String countryCode;
	private String appId;

	public ConfigFetcher(final Activity activity, final String countryCode,
			final String appid, final String timestamp) {
		this.timestamp = timestamp;
		this.countryCode = countryCode;
		this.activity = activity;
		this.appId = appid;

		// 随机打乱备用域名的顺序
		ArrayList tempList = (ArrayList) SubutilRequestDomain.getThirdDomains().clone();
		final Random random = new Random();
		while (tempList.size() > 0) {
			domainQueue
					.add(tempList.remove(random.nextInt(tempList.size())));
		}

		// %s is left in the template and replaced per domain in fetchConfig.
		urlTemplate = "http://cfg." + SubutilRequestDomain.getSecondDomain()
				+ "%s"
				+ String.format(SubutilRequestDomain.CONFIG_URL_FORMAT,
						338, appid, countryCode, 208);

	}

	public final SubutilNativeConfigData fetchConfig() {

		SubutilNativeConfigData result = null;
		HttpRequester request;
		// An empty timestamp uses HttpRequester's default 30000 ms timeout and the path "/0". Any
		// other timestamp gets 12000 ms.
		if (TextUtils.isEmpty(this.timestamp)) {
			request = new HttpRequester();
		} else {
			request = new HttpRequester(12000);
		}

		L.i("NativeCore", "SubutilConfigCallService thirdDomains size is:"
				+ domainQueue.size());

		for (int i = 0; i < domainQueue.size(); i++) {
			final String domain = (String) domainQueue.get(i);
			String urlwithDomain = String.format(this.urlTemplate, domain);

			// For example, timestamp "123" produces ".../123?utdid=<id>".
			if (!TextUtils.isEmpty(this.timestamp)) {
				urlwithDomain += "/" + this.timestamp;
				urlwithDomain += "?utdid="
						+ GetUserInfo.getUtdid(this.activity);
			} else {
				urlwithDomain = urlwithDomain + "/0";
				urlwithDomain += "?utdid="
						+ GetUserInfo.getUtdid(this.activity);
			}
			L.i("NativeCore", "getConfigData url is :" + urlwithDomain);
			String configData = request.getContent(urlwithDomain);
			L.i("NativeCore", "getConfigData is :" + configData);
			if (!TextUtils.isEmpty(configData)) {
				// A reply that fails hasRtsKey is skipped, and the next domain is tried.
				if (!SubutilUtilTool.hasRtsKey(configData)) {
					continue;
				}
				L.i("NativeCore", "getConfigData is not null");
				// The doubled negation makes this true when the reply, with newlines removed,
				// equals ["empty"]. For example "[\"empty\"]\n" matches, and null is returned
				// without trying other domains.
				if (!configData.replace("\n", "").equals(
						"[\"empty\"]") == false) {
					L.i("NativeCore", "getConfigData is Empty");

					return result;
				}

				L.i("NativeCore", "getConfigData is no Empty");
				result = SplashScreen.parseConfigJson(configData, this.countryCode);

				// A reply that will not parse ends the search with null; the remaining domains are
				// not tried.
				if (result == null)
					return result;

				if (this.activity == null) {
					L.i("NativeCore",
							"SubutilConfigCallService getConfigData activity is null");
					return result;
				}

				// The raw reply is stored under appId+"208"+countryCode+"config", the same key
				// that ConfigLoader looks up.
				final SharedPreferences.Editor editor = activity
						.getSharedPreferences(appId, 0).edit();
				editor.putString(appId + "208" + countryCode
						+ "config", configData);
				editor.commit();

				return result;

			}

		}
		// Null here means the domain list was empty or no domain gave a non-empty reply that
		// passed the key check.
		return result;
	}
}
