/*
 * Requests a 320×50 banner ad from a remote ad server and reports the outcome to the core
 * listener; only ad type 2 is supported. handle() checks the config, activity and scheduler chain
 * and starts a timeout timer. It then reads PublishID and CID from the ration key and hands them
 * to AdRequestRunnable on a new thread. parseAdJson stores the image, threshold and click fields,
 * and a non-empty threshold becomes the impression list. A WebView JavaScript bridge reports image
 * load or error, and notifyAdResult clears the listener after delivering, so at most one result
 * reaches it.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.SubutilCore;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilScreenCalc;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsameApiAdapter extends SubutilAdapter {
	public AdsameApiAdapter(SubutilConfigInterface sci, Ration ration) {
		super(sci, ration);
	}

	SubutilConfigInterface configInterface;
	SubutilConfigCenter configCenter;

	Activity activity;

	String adUrlTemplate = "http://sammix.adsame.com/s?c=%s&w=%s&h=%s&ud=%s&x=%s&y=%s&_jr=%s&_gys=%s&_pt=android&_cs=%s&_jx=%s&z=sammix&op=1";

	String imageUrl;

	WebView webView;

	private double density;

	String clickUrl;

	private String threshold;

	double height;
	double width;

	@Override
	public void handle() {
		L.i("AdsMOGO SDK", "AdSame API handle");
		// Each missing dependency below ends handle silently, before the timer starts, so nothing
		// reports success or failure.
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}

		WeakReference<Activity> activityReference = configInterface.getActivityReference();
		if (activityReference == null) {
			return;
		}

		activity = activityReference.get();
		if (activity == null) {
			return;
		}

		if (configInterface.getScheduler() == null) {
			return;
		}

		configCenter = configInterface.getSubutilConfigCenter();
		if (configCenter == null) {
			return;
		}

		// Types other than 2 are logged and dropped without notifying the listener.
		int ration_type = configCenter.getAdType();
		if (ration_type != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
			return;
		}

		// The timeout gets 8000 ms beyond TIMEOUT_TIME; when it fires, requestTimeOut reports
		// failure.
		startTimer(TIMEOUT_TIME + 8000);

		density = SubutilScreenCalc.getDensity(activity);
		// These pixel sizes are passed, cast to int, to requestAdSuccess.
		height = SubutilScreenCalc.convertToScreenPixels(50, density);
		width = SubutilScreenCalc.convertToScreenPixels(320, density);

		try {
			// The key must be JSON holding PublishID and CID; if either is missing, getString
			// throws and the catch reports failure with no view.
			JSONObject jsonKey = new JSONObject(getRation().key);
			String publishID = jsonKey.getString("PublishID");
			String cid = jsonKey.getString("CID");
			// The request runs on its own thread so handle returns at once.
			new Thread(new AdRequestRunnable(this, publishID, cid)).start();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "AdSame api get key err:" + e);
			notifyAdResult(false, null);
		}
	}

	@Override
	public Ration click() {
		// Clicks are counted through onPageComplete and reportClick, not here.
		return null;
	}

	@Override
	public void onPageComplete() {
		reportClick();
	}

	@Override
	public void finish() {
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		// webView is passed as is, and it may still be null if no view was built.
		notifyAdResult(false, webView);
		L.e("AdsMOGO SDK", "AdSame api time out");
	}

	final void notifyAdResult(boolean result, ViewGroup viewGroup) {
		// The timer is stopped before the guards, so a late timeout cannot fire even when the
		// result is dropped.
		shoutdownTimer();
		if (activity == null) {
			return;
		}

		if (activity.isFinishing()) {
			return;
		}

		if (adsMogoCoreListener == null) {
			return;
		}
		if (!result) {
			adsMogoCoreListener.requestAdFail(viewGroup);
		} else {
			adsMogoCoreListener.requestAdSuccess(viewGroup, getRation().type, (int) width, (int) height);
		}
		// Clearing the listener turns later calls into no-ops, such as a timeout after success or
		// an image error after load.
		adsMogoCoreListener = null;
	}

	final void reportClick() {
		// The core is held weakly; if it has been collected, the click is not counted.
		SubutilCore subutilCore = adsMogoCoreReference.get();
		if (subutilCore != null) {
			subutilCore.countClick(getRation());
		}
	}

	final boolean parseAdJson(String adJson) {
		if (adJson == null) {
			L.e("AdsMOGO SDK", "AdSame API parseAdJson json is null");
			return false;
		}
		L.i("AdsMOGO SDK", "adJson:" + adJson);

		boolean isAdValid = false;
		// getString throws when a field is absent, so isAdValid stays false; any fields read
		// before the failing one stay assigned.
		try {
			JSONObject jsonImgObj = new JSONObject(adJson);
			imageUrl = jsonImgObj.getString("img");
			threshold = jsonImgObj.getString("thr");
			clickUrl = jsonImgObj.getString("clk");
			if (imageUrl != null || imageUrl != null || clickUrl != null) {
				isAdValid = true;
			}
		} catch (JSONException e) {
			L.e("AdsMOGO SDK", "");
			e.printStackTrace();
		}

		// A non-empty threshold replaces the impression list with that single entry, even if
		// parsing failed after reading it.
		if (RIBAdcount != null && !TextUtils.isEmpty(threshold)) {
			ArrayList<String> impList = new ArrayList<String>();
			impList.add(this.threshold);
			RIBAdcount.setImpList(impList);
		}

		return isAdValid;
	}

	static String urlEncode(String str) {
		String strEn = null;
		try {
			strEn = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// If the encoding is unsupported, the raw string is returned unencoded.
			strEn = str;
		}
		return strEn;
	}

	// Network code sent to the ad server: "1" wifi, "2"/"3"/"4" by mobile subtype, "5" none or unknown
	static String getNetworkType(AdsameApiAdapter adapter, Context context) {
		NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		String networkType;
		if (networkInfo == null) {
			networkType = "5";
			return networkType;
		}
		// Type names other than mobile and wifi are returned as given, not mapped to a code.
		networkType = networkInfo.getTypeName();
		if (networkType.equalsIgnoreCase("mobile")) {
			switch (networkInfo.getSubtype()) {
			case 1:
			case 2:
			case 4:
			case 7:
			case 11:
				networkType = "3";
				break;
			case 3:
			case 5:
			case 6:
			case 8:
			case 9:
			case 10:
			case 12:
			case 14:
			case 15:
				networkType = "2";
				break;
			case 13:
				networkType = "4";
				break;
			default:
				networkType = "5";
				break;
			}
		} else if (networkType.equalsIgnoreCase("wifi")) {
			networkType = "1";
		}
		return networkType;
	}

	// Operator code derived from the IMSI prefix; 4 when the operator is not recognized
	static int getOperatorType(AdsameApiAdapter adapter, Context context) {
		// The default of 4 is kept when none of the prefixes match.
		int operatorType = 4;
		String imsi = GetUserInfo.getImsi(context);
		if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
			operatorType = 3;
		} else if (imsi.startsWith("46001")) {
			operatorType = 2;
		} else if (imsi.startsWith("46003")) {
			operatorType = 1;
		}
		return operatorType;
	}

	/**
	 * The WebView page calls this bridge; its methods run on the WebView's JavaScript bridge
	 * thread, not the UI thread.
	 */
	public static final class MyJavaScriptInterface {
		final AdsameApiAdapter adapter;

		public MyJavaScriptInterface(final AdsameApiAdapter adapter) {
			super();
			this.adapter = adapter;
		}

		@JavascriptInterface
		public final void imageOnError() {
			L.e("AdsMOGO SDK", "AdSame image err");
			adapter.notifyAdResult(false, adapter.webView);
		}

		@JavascriptInterface
		public final void imageOnload() {
			// With no handler, the load goes unreported and the timeout later reports failure.
			Handler handler = adapter.configInterface.getHandler();
			if (handler == null) {
				return;
			} else {
				NotifyLoadedRunnable notifyLoadedThread = new NotifyLoadedRunnable(adapter);
				handler.post(notifyLoadedThread);
			}
		}
	}
}
