/*
 * Gathers device, app and network facts for ad requests and counts through static getters. Most of
 * them catch what the platform throws and turn missing data into "" or a fixed default. SIM and
 * cell facts come from a new TelephonyInfoCollector on each call. The SDK's own ids live in the
 * "subutil_ids" preferences and are created on first request. Network, package and screen facts
 * are read from the system services on each call. Several getters only forward to another getter,
 * so each pair returns the same value.
 */
package com.lemon.subutil.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.lemon.subutil.controller.phone.PhoneInfo;
import com.lemon.subutil.controller.phone.TelephonyInfoCollector;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

/**
 * Device, app and network facts sent with ad requests and counts. No String getter returns null:
 * what the device does not give is "" (or a zero id).
 */
public class GetUserInfo {

	/**
	 * Maps null to "" so that getters built on this never return null; for example, a null SSID
	 * gives "".
	 */
	private static String str(Object o) {
		return o == null ? "" : o.toString();
	}

	/** The SIM and cell facts, null when the phone gives none. */
	private static PhoneInfo phone(Context context) {
		// A new collector is built on every call, so each getter sees the current telephony state
		// and nothing is cached between calls.
		return new TelephonyInfoCollector(context).getInfo();
	}

	/** A random id made once and kept in the "subutil_ids" prefs under the given key. */
	private static synchronized String storedId(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("subutil_ids", 0);
		String id = sp.getString(key, "");
		// A key that was never stored reads back as the default, which is what triggers creation.
		if (id.length() == 0) {
			// A 36-character UUID loses its four hyphens, which leaves 32 hex characters.
			id = UUID.randomUUID().toString().replace("-", "");
			// commit writes synchronously, so the id is stored before it is returned and later
			// calls read the same value.
			sp.edit().putString(key, id).commit();
		}
		return id;
	}

	public static String getDeviceID(Context context) {
		// The "uuid" and "utdid" keys are stored separately, so the two ids differ from each
		// other.
		return storedId(context, "uuid");
	}

	public static String getUtdid(Context context) {
		return storedId(context, "utdid");
	}

	public static String getLmMobUID(Activity activity) {
		// Returns the same id as getDeviceID.
		return getDeviceID(activity);
	}

	public static String getIDByMAC(Context context) {
		try {
			WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
			if (info != null && info.getMacAddress() != null) {
				return info.getMacAddress();
			}
		} catch (Exception e) {
			// After logging, control falls through to the fixed default below.
			L.e("AdsMOGO SDK", "getIDByMAC", e);
		}
		return "00:00:00:00:00:00";
	}

	public static String getConnectWifis(Activity activity) {
		try {
			// Any exception, including a null connection info, yields "".
			return str(((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImei(Context context) {
		PhoneInfo info = phone(context);
		return info == null ? "" : str(info.deviceId);
	}

	public static String getImsi(Context context) {
		PhoneInfo info = phone(context);
		String imsi = info == null ? "" : str(info.subscriberId);
		// With no phone info the IMSI is "", whose length 0 is under 5, so the fixed fifteen-digit
		// value is returned instead. Any IMSI shorter than five characters is replaced the same
		// way.
		return imsi.length() < 5 ? "000000000000000" : imsi;
	}

	public static String getOperators(Context context) {
		PhoneInfo info = phone(context);
		return info == null ? "" : str(info.networkOperator);
	}

	public static String getCell(Activity activity) {
		PhoneInfo info = phone(activity);
		// A missing cell id, or missing phone info, gives "0".
		return info == null || info.cid == null ? "0" : info.cid;
	}

	public static String getLac(Activity activity) {
		PhoneInfo info = phone(activity);
		return info == null || info.lac == null ? "0" : info.lac;
	}

	public static String getAndroidId(Context context) {
		return str(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	private static NetworkInfo activeNetwork(Context context) {
		try {
			return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		} catch (Exception e) {
			return null;
		}
	}

	/** "2" on Wi-Fi, "1" on a mobile network, "" when there is none. */
	public static String getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected()) {
			return "";
		}
		// Any connected network that is not Wi-Fi reports "1".
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "2" : "1";
	}

	/** "3", "4" or "5" for a 2G, 3G or 4G mobile network, "2" on Wi-Fi, "0" when there is none. */
	public static String getS2sNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected()) {
			return "0";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "2";
		}
		// The listed 2G subtypes give "3" and LTE gives "5". Every other subtype gives "4",
		// including the 3G types and any subtype this switch does not know.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "3";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "5";
		default:
			return "4";
		}
	}

	public static String getPremiumNetworkType(Activity activity) {
		// Forwards to getS2sNetworkType with the same codes.
		return getS2sNetworkType(activity);
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getApplicationName(Activity activity) {
		try {
			PackageManager pm = activity.getPackageManager();
			// The label comes from the application info; a lookup failure gives "".
			return str(pm.getApplicationLabel(pm.getApplicationInfo(activity.getPackageName(), 0)));
		} catch (Exception e) {
			return "";
		}
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		// Returns 0 when the package info cannot be read.
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? "" : str(info.versionName);
	}

	public static boolean isPermission(Activity activity, String permission) {
		// Checks this process's own grant as well as the caller's.
		return activity.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean IsCanUseSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSDcardPath() {
		// Returns "" whenever external storage is not mounted.
		return IsCanUseSdCard() ? Environment.getExternalStorageDirectory().getPath() : "";
	}

	public static String getIpAddress() {
		try {
			// Walks every interface and every address in enumeration order. The first non-loopback
			// address of 4 bytes, which is IPv4, wins, so IPv6 addresses are skipped.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				for (Enumeration<InetAddress> addrs = en.nextElement().getInetAddresses(); addrs.hasMoreElements();) {
					InetAddress addr = addrs.nextElement();
					if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "getIpAddress", e);
		}
		return "";
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getPremiumLanguage() {
		// For example, a Chinese locale in China gives "zh-CN"; a locale with no country gives
		// "en-".
		return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
	}

	public static String getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Sizes follow the current orientation, for example "1080*1920" in portrait.
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static int getScreenOrientation(Activity activity) {
		return activity.getResources().getConfiguration().orientation;
	}

	public static boolean isTabletDevice(Activity activity) {
		// Masks out the size bits; the large and xlarge buckets both count as a tablet.
		return (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** "2" for a tablet, "1" for a phone. */
	public static String getPremiumDeviceType(Activity activity) {
		return isTabletDevice(activity) ? "2" : "1";
	}

	public static String getUserAgent(Activity activity) {
		try {
			return WebSettings.getDefaultUserAgent(activity);
		} catch (Exception e) {
			// Used when WebView cannot produce its default agent.
			return str(System.getProperty("http.agent"));
		}
	}

	/** Total memory in bytes. */
	public static String getMemoryInfo(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		// totalMem in bytes, as a decimal string.
		return String.valueOf(info.totalMem);
	}

	/** The processor name from /proc/cpuinfo, "" when it cannot be read. */
	public static String GetxCxPxUxIxnxfxox() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("Processor") || line.startsWith("model name")) {
					// The first line that starts with either prefix wins. For example, "model
					// name\t: ARMv7" gives "ARMv7"; a line with no colon has indexOf -1, so the
					// substring starts at 0 and the whole trimmed line is returned.
					return line.substring(line.indexOf(':') + 1).trim();
				}
			}
		} catch (Exception e) {
		} finally {
			// The reader is closed on every path, and errors on close are ignored.
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e) {
			}
		}
		// Reached when no line matches or the read fails.
		return "";
	}
}
