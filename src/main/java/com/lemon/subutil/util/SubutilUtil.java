package com.lemon.subutil.util;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebView;

import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Shared SDK state and the calls that hand events and the handshake to an ad page.
 */
public class SubutilUtil {
	/** Set while a config from the ROM store is in use. */
	public static boolean hasRomConfig = false;
	/** True while the splash still waits for the service config to replace the ROM copy. */
	public static boolean splashWaiting = true;
	public static boolean locationRequested = false;
	public static String sdkTag = "338";

	/** When enabled, fires the event JSON at the page's sdkDeviceInfo on the UI thread. */
	public static void notifyWebView(final WebView webView, JSONObject event, boolean enabled) {
		if (!enabled || webView == null || event == null) {
			return;
		}
		// The typeof guard makes the script a no-op on a page without sdkDeviceInfo. The event
		// JSON is inserted as a literal object argument.
		final String js = "javascript:if(typeof sdkDeviceInfo != 'undefined'){sdkDeviceInfo.fireEvent('event', " + event.toString() + ");}";
		// WebView calls belong on the UI thread, so loadUrl is posted there instead of run in
		// place.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(js);
			}
		});
	}

	/** Asks once per process for the network location, which then goes into the center. */
	public static void requestLocation(Context context, SubutilConfigCenter center) {
		// Returns at once when locationRequested is set or context is null. This method itself
		// never sets the flag.
		if (locationRequested || context == null) {
			return;
		}
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager != null) {
			// The request runs on the main thread. Without a LocationManager nothing is posted.
			new Handler(Looper.getMainLooper()).post(new LocationRequestTask(manager, center));
		}
	}

	/** The map's non-empty values joined with ",". */
	public static String joinNidAndType(HashMap map) {
		// Order follows the HashMap's iteration order, so it is not fixed. Values "a", "" and "b"
		// give "a,b" in whatever order the map yields them. Null values are skipped. A non-String
		// value throws ClassCastException.
		StringBuffer buffer = new StringBuffer();
		Iterator iterator = map.values().iterator();
		while (iterator.hasNext()) {
			String value = (String) iterator.next();
			if (!TextUtils.isEmpty(value)) {
				if (buffer.length() > 0) {
					buffer.append(",");
				}
				buffer.append(value);
			}
		}
		return buffer.toString();
	}

	/** Whether the page may play video (API 24): the activity's window is hardware accelerated. */
	public static boolean supportsApi24(Activity activity) {
		// A null activity gives false. The window flag is read as it is now, not as it was
		// requested.
		return activity != null && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) != 0;
	}

	/** A javascript: URL that fires every argument at the page's sdkDeviceInfo as the handshake. */
	public static String getHandshakeJs(Context context, String supportApi, int adType, String reqUrl, String impUrl, String clkUrl,
			String appwallClkUrl, String allIds, String type, String nid, String appid, String countryCode, JSONArray imp, JSONArray clk,
			String imgW, String imgH, String testMode) {
		JSONObject json = new JSONObject();
		try {
			json.put("supportApi", supportApi).put("adType", adType).put("req", reqUrl).put("imp", impUrl).put("clk", clkUrl)
					.put("appwallClk", appwallClkUrl).put("allIds", allIds).put("type", type).put("nid", nid).put("appid", appid)
					.put("country", countryCode).put("impUrls", imp).put("clkUrls", clk).put("imgW", imgW).put("imgH", imgH)
					.put("test", testMode).put("uuid", GetUserInfo.getDeviceID(context)).put("mac", GetUserInfo.getIDByMAC(context).replace(":", ""))
					.put("imei", GetUserInfo.getImei(context)).put("androidid", GetUserInfo.getAndroidId(context)).put("sdkver", sdkTag);
		} catch (Exception e) {
			// A failed put leaves the fields set so far, and the handshake still fires with them.
			L.e("AdsMOGO SDK", "getHandshakeJs", e);
		}
		return "javascript:if(typeof sdkDeviceInfo != 'undefined'){sdkDeviceInfo.fireEvent('handshake', " + json.toString() + ");}";
	}
}
