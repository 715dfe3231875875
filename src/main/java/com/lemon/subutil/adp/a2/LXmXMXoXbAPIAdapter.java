/*
 * Banner adapter that requests a JSON ad on the scheduler, wraps HTML in a plain WebView and
 * reports results through the banner calls of the base adapter. handle gathers the activity and
 * config, rejects every ad type except 2, starts the timeout timer and schedules the request task.
 * The static parseAd and createAdView take the adapter as an argument and store the ad and the
 * view on it. The nested ad type, createWebView and clientType are reused by the interstitial
 * adapter.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * LmMob横幅api：请求json广告，拼成html在WebView中展示，页面加载完成即成功
 */
public class LXmXMXoXbAPIAdapter extends SubutilAdapter {
	/**
	 * The interstitial adapter copies this value into its own static field when that class is
	 * initialized.
	 */
	static String requestUrl = "http://api.lmmob.com/ad/get?partner=%s&key=%s&pkg=%s&uid=%s&degree=%s&adtype=%s&client=%s&w=%s&h=%s";
	Activity activity;
	SubutilConfigInterface configInterface;
	SubutilConfigCenter configCenter;
	LmMobAd ad;
	int adType;
	int adWidth = 320;
	int adHeight = 50;
	private WebView webView;

	/**
	 * LmMob返回的广告：type 2 图片，3 文字，8 全屏图片
	 */
	static final class LmMobAd {
		private int type;
		private String clickurl;
		private String txt;
		private String imgurl;

		final int getType() {
			return type;
		}

		final String getClickurl() {
			return clickurl;
		}

		final String getTxt() {
			return txt;
		}

		final String getImgurl() {
			return imgurl;
		}

		/**
		 * Reads the ad from a nested "ad" object if there is one, otherwise from the root. Invalid
		 * JSON or a missing or non-integer type returns null, while missing text fields stay null
		 * rather than becoming empty strings.
		 */
		static LmMobAd parse(String json) {
			try {
				JSONObject root = new JSONObject(json);
				JSONObject data = root.optJSONObject("ad") != null ? root.optJSONObject("ad") : root;
				LmMobAd ad = new LmMobAd();
				ad.type = data.getInt("type");
				ad.clickurl = data.optString("clickurl", null);
				ad.txt = data.optString("txt", null);
				ad.imgurl = data.optString("imgurl", null);
				return ad;
			} catch (Exception e) {
				L.e("Mediation SDK", "LmMob parse err:" + e);
				return null;
			}
		}
	}

	public LXmXMXoXbAPIAdapter(SubutilConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		// A null config, activity, config center or scheduler returns without reporting any result
		// and without starting the timer.
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null || configInterface.getActivityReference() == null) {
			return;
		}
		activity = configInterface.getActivityReference().get();
		configCenter = configInterface.getSubutilConfigCenter();
		if (activity == null || configCenter == null || configInterface.getScheduler() == null) {
			return;
		}
		adType = configCenter.getAdType();
		// Only ad type 2 is served; any other type fails at once, before the timer starts.
		if (adType != 2) {
			L.e("Mediation SDK", "nonsupport type");
			sendResult(false, null);
			return;
		}
		// The timer is started before the task is scheduled with zero delay, so a request that
		// never finishes ends in requestTimeOut.
		startTimer();
		configInterface.getScheduler().scheduleTask(new LmMobRequestTask(this, this, getRation()), 0, TimeUnit.SECONDS);
	}

	static String clientType() {
		return "android";
	}

	static void parseAd(LXmXMXoXbAPIAdapter adapter, String json) {
		adapter.ad = LmMobAd.parse(json);
		// Only a failed parse reports a result here; on success adapter.ad is simply left set.
		if (adapter.ad == null) {
			adapter.sendResult(false, null);
		}
	}

	/**
	 * Needs activity already set by handle; the new WebView replaces any earlier one held by the
	 * adapter.
	 */
	static void createAdView(LXmXMXoXbAPIAdapter adapter, String html) {
		adapter.webView = createWebView(adapter.activity, html);
		adapter.webView.setWebViewClient(new ClickWebViewClient(adapter));
	}

	static WebView createWebView(Activity activity, String html) {
		WebView webView = new WebView(activity);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		// With a null base URL the HTML loads as inline data; scroll bars are turned off so the
		// fixed-size slot does not show them.
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		return webView;
	}

	final void sendResult(boolean isSuccess, ViewGroup view) {
		sendBannerResult(activity, isSuccess, view);
	}

	final void sendClickCount() {
		sendBannerClickCount();
	}

	@Override
	public void onPageComplete() {
		sendBannerClickCount();
	}

	@Override
	public void requestTimeOut() {
		L.e("Mediation SDK", "LmMob time out");
		// Passes the current webView, which is still null if createAdView never ran.
		sendResult(false, webView);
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
