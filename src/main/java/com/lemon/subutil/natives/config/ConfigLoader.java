/*
 * Resolves the configuration for one app key and country. It checks a process-wide in-memory
 * Hashtable first, then SharedPreferences, then the server. requestConfig hands the work to
 * NetworkJudge, so onNetworkAvailable, the blocking fetch and the callback all run on
 * NetworkJudge's scheduler thread once a network is available. When a stored copy exists, its
 * timestamp is sent to the server; a fresh server reply wins, and otherwise the stored copy is
 * used.
 */
package com.lemon.subutil.natives.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lemon.subutil.ads.SplashScreen;
import com.lemon.subutil.natives.network.NetworkJudge;
import com.lemon.subutil.natives.network.NetworkJudgeCallback;
import com.lemon.subutil.controller.CountryHelper;
import com.lemon.subutil.util.L;

import java.util.Hashtable;

/**
 * 配置初始化类
 * 
 */
public final class ConfigLoader implements NetworkJudgeCallback {
	/** context */
	private Context context;
	/** 配置信息缓存 */
	private static Hashtable configCache = new Hashtable();
	/** 初始化回调接口 */
	private ConfigCallback callback;
	/** 网络判断对象 */
	private NetworkJudge judge;
	private String countryCode;
	private String key;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param key
	 * @param callback
	 */
	public ConfigLoader(final Context context, final String key,
			final ConfigCallback callback) {
		this.context = context;
		this.key = key;
		this.callback = callback;
		judge = new NetworkJudge();
		countryCode = CountryHelper.getCountryCode(context);
	}

	private SubutilNativeConfigData loadConfigFromService(
			final String timestamp) {
		SubutilNativeConfigData subutilConfigData = null;
		try {
			// The context must be an Activity. Any other type throws, the catch below handles it,
			// and null is returned.
			Activity activity = (Activity) context;
			final ConfigFetcher subutilConfigCallService = new ConfigFetcher(
					activity, countryCode, key, timestamp+"");
			subutilConfigData = subutilConfigCallService.fetchConfig();
			// Only non-null results are cached, under the same key that onNetworkAvailable reads.
			if (subutilConfigData != null)
				configCache.put(key + "208"
						+ countryCode, subutilConfigData);
		} catch (Exception e) {
			L.e("NativeCore", "getConfigInfoOfService error", e);
		}
		return subutilConfigData;
	}

	/**
	 * 请求配置
	 */
	public final void requestConfig() {
		if (judge != null)
			judge.judgeNetwork(context, this);
	}

	@Override
	public final void onNetworkAvailable() {
		SubutilNativeConfigData configData = null;

		// The cache is shared by all keys and countries, so a non-empty cache can still miss this
		// key and fall through to SharedPreferences.
		if (configCache.size() > 0) {
			L.d("NativeCore", "ues ram");
			configData = (SubutilNativeConfigData) configCache.get(key
					+ "208" + countryCode);
		}
		if (configData == null) {
			L.d("NativeCore", "ram is null");
			SharedPreferences sharedPreferences = context.getSharedPreferences(
					key, 0);
			String config = sharedPreferences.getString(key
					+ "208" + countryCode + "config", "");

			SubutilNativeConfigData cachedConfig = null;

			// A stored copy is parsed only when a country code is known.
			if (!TextUtils.isEmpty(config) && !TextUtils.isEmpty(countryCode)) {
				cachedConfig = SplashScreen.parseConfigJson(config, countryCode);
			}

			if (cachedConfig == null) {
				L.d("NativeCore", "rom is null");
				// With nothing stored, the request sends timestamp "0". A null result leaves the
				// cache unchanged and skips the callback.
				configData = loadConfigFromService("0");
			} else {
				L.d("NativeCore", "rom is not null");
				// The stored copy's Extra timestamp is sent to the server. Whichever config is
				// chosen is cached, so later calls are served from memory.
				SubutilNativeConfigData configData_timestamp = loadConfigFromService(cachedConfig
						.getExtra().timestamp);
				if (configData_timestamp != null) {
					L.d("NativeCore",
							"configData_timestamp is not null,use configData_timestamp");
					configData = configData_timestamp;
				} else {
					L.d("NativeCore", "use rom");
					configData = cachedConfig;
				}
				configCache.put(key + "208"
						+ countryCode, configData);
			}
		}

		// When no config was found, the callback is never called, so the caller gets no signal.
		if (configData != null) {
			if (callback != null)
				callback.onConfigLoaded(configData);
		} else {
			L.e("NativeCore", "configData is null ");
		}
		return;
	}
}
