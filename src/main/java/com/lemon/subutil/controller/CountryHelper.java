package com.lemon.subutil.controller;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The device's country as a lower-case ISO code ("cn", "us" …): the SIM's country, else the
 * locale's, else "cn". Never empty, because configs are stored and parsed under it.
 */
public class CountryHelper {
	public static String getCountryCode(Context context) {
		String code = null;
		try {
			// A missing telephony service or any failure here falls back to the locale.
			code = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
		} catch (Exception e) {
		}
		if (TextUtils.isEmpty(code)) {
			code = Locale.getDefault().getCountry();
		}
		// Locale.US keeps the lower-casing the same whatever the device language.
		return TextUtils.isEmpty(code) ? "cn" : code.toLowerCase(Locale.US);
	}
}
