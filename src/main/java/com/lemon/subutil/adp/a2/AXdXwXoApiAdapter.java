/*
 * Banner adapter that requests an ad by HTTP GET with the ration key, the IMEI and a test flag,
 * then stores the ad URL and the show and click beacon lists. handle() starts the timer and starts
 * RationKeyRunnable on a new thread. handleRationKey does the blocking request and then posts
 * LoadPageRunnable to the config handler whether or not parsing succeeded, leaving ad unset on
 * failure. reportClick sends the click beacons on a BeaconSendThread at most once per adapter and
 * counts the click.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adwo横幅http api：返回 {adurl, showbeaconurl[], clickbeaconurl[]}，页面加载完成即成功并发送展示信标
 */
public class AXdXwXoApiAdapter extends SubutilAdapter {
	/**
	 * Placeholders in order: the encoded key, the IMEI and the test flag "1" or "0".
	 */
	static String requestUrl = "http://r.adwo.com/ad?pid=%s&imei=%s&test=%s";
	Context context;
	AdwoAd ad;
	WebView webView;
	private SubutilConfigInterface configInterface;
	/**
	 * Guards reportClick, so repeated clicks send beacons and count only once.
	 */
	private boolean clickReported;

	static final class AdwoAd {
		private String adurl;
		private String[] showbeaconurl;
		private String[] clickbeaconurl;

		final String getAdurl() {
			return adurl;
		}

		final String[] getShowbeaconurl() {
			return showbeaconurl;
		}

		/**
		 * A null array stays null, and an element that is not a string comes back as "".
		 */
		private static String[] toArray(JSONArray array) {
			if (array == null) {
				return null;
			}
			String[] urls = new String[array.length()];
			for (int i = 0; i < urls.length; i++) {
				urls[i] = array.optString(i);
			}
			return urls;
		}
	}

	public AXdXwXoApiAdapter(SubutilConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		configInterface = adsMogoConfigInterfaceReference.get();
		Activity activity = getActivity(configInterface);
		if (activity == null) {
			return;
		}
		context = activity;
		if (configInterface.getSubutilConfigCenter().getAdType() != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
			notifyAdResult(false, null);
			return;
		}
		startTimer();
		new Thread(new RationKeyRunnable(this, getRation())).start();
	}

	static void handleRationKey(AXdXwXoApiAdapter adapter, String key) {
		try {
			// For example, testmodel true fills test=1. The key is URI-encoded first.
			String url = String.format(requestUrl, Uri.encode(key), GetUserInfo.getImei(adapter.context), adapter.getRation().testmodel ? "1" : "0");
			// Uses the shared 15 s default rather than the ration's own timeout.
			JSONObject json = new JSONObject(new SubutilNetWorkHelper(TIMEOUT_TIME).getContentByGetType(url));
			AdwoAd ad = new AdwoAd();
			// getString makes a response without adurl throw, which leaves adapter.ad unassigned.
			// The beacon lists are optional.
			ad.adurl = json.getString("adurl");
			ad.showbeaconurl = AdwoAd.toArray(json.optJSONArray("showbeaconurl"));
			ad.clickbeaconurl = AdwoAd.toArray(json.optJSONArray("clickbeaconurl"));
			adapter.ad = ad;
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "axdxwxo request err:" + e);
		}
		Handler handler = adapter.configInterface.getHandler();
		// Without a handler the page cannot be loaded, so failure is reported here directly.
		if (handler == null) {
			adapter.notifyAdResult(false, null);
		} else {
			handler.post(new LoadPageRunnable(adapter));
		}
	}

	static void sendBeacon(String url) {
		// Blocking request whose status code is only logged.
		int code = new SubutilNetWorkHelper().requestUrlByGet(url);
		L.i("AdsMOGO SDK", "axdxwxo beacon:" + url + " ,code:" + code);
	}

	static void reportClick(AXdXwXoApiAdapter adapter) {
		if (adapter.clickReported) {
			return;
		}
		adapter.clickReported = true;
		if (adapter.ad != null && adapter.ad.clickbeaconurl != null) {
			new BeaconSendThread(adapter, adapter.ad.clickbeaconurl.length, adapter.ad.clickbeaconurl).start();
		}
		adapter.sendBannerClickCount();
	}

	final void notifyAdResult(boolean isSuccess, ViewGroup view) {
		sendBannerResult(isSuccess, view);
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "axdxwxo time out");
		notifyAdResult(false, webView);
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
	}

	@Override
	public Ration click() {
		return null;
	}
}
