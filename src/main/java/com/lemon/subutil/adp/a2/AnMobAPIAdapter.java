/*
 * Banner adapter. handle() requires an Activity, a scheduler and ad type 2, starts the timer and
 * schedules AnMobRationTask to run at once. requestAd does a GET with the key, a banner size from
 * BannerSizeSelector and the IMEI, filling adResponse; a status other than "0" or empty html
 * reports failure. showAd loads the html in a WebView that reports success when the page finishes,
 * and opens tapped links with ACTION_VIEW and counts the click. After a reported success, each
 * countlog entry is handed to its own CountLogRunnable thread.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AnMob横幅api：返回 {status, html, countlog[]}，status "0" 为有广告，页面加载完成即成功并发送统计
 */
public class AnMobAPIAdapter extends SubutilAdapter {
	static String requestUrl = "http://api.anmob.com/ad?key=%s&w=%s&h=%s&imei=%s";
	SubutilConfigInterface configInterface;
	/**
	 * Starts with status "-1", so a request that throws before status is read counts as failure.
	 */
	AdResponse adResponse = new AdResponse();
	private Activity activity;
	private WebView webView;

	static final class AdResponse {
		String status = "-1";
		String html;
		JSONArray countLog;
	}

	public AnMobAPIAdapter(SubutilConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		configInterface = adsMogoConfigInterfaceReference.get();
		activity = getActivity(configInterface);
		if (activity == null || configInterface.getScheduler() == null) {
			return;
		}
		if (configInterface.getSubutilConfigCenter().getAdType() != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
			sendResult(false, null);
			return;
		}
		startTimer();
		configInterface.getScheduler().scheduleTask(new AnMobRationTask(this, this, getRation()), 0, TimeUnit.SECONDS);
	}

	static void requestAd(AnMobAPIAdapter adapter, String key) {
		BannerSizeSelector size = new BannerSizeSelector(adapter, 0);
		try {
			String url = String.format(requestUrl, Uri.encode(key), size.getWidthText(), size.getHeightText(), GetUserInfo.getImei(adapter.activity));
			JSONObject json = new JSONObject(new SubutilNetWorkHelper(TIMEOUT_TIME).getContentByGetType(url));
			adapter.adResponse.html = json.optString("html");
			adapter.adResponse.countLog = json.optJSONArray("countlog");
			// status is read last with getString. If it is missing, html and countLog stay filled
			// but status keeps its earlier value, "-1" on a first request.
			adapter.adResponse.status = json.getString("status");
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "AnMob request err:" + e);
		}
		// Resetting status to "-1" leaves the response marked as failed.
		if (!"0".equals(adapter.adResponse.status) || TextUtils.isEmpty(adapter.adResponse.html)) {
			adapter.adResponse.status = "-1";
			adapter.sendResult(false, null);
		}
	}

	final void showAd() {
		// onPageFinished can fire more than once. Only the first call reports, because
		// sendBannerResult clears the listener.
		webView = newAdWebView(activity, new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				sendResult(true, view);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					sendBannerClickCount();
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "AnMob open err:" + e);
				}
				// Returning true keeps the WebView from loading the link itself, even when opening
				// it fails.
				return true;
			}
		}, adResponse.html);
	}

	final void sendResult(boolean isSuccess, ViewGroup view) {
		// Count logs go out only when this call actually reported a success, so they are sent once
		// per load.
		if (sendBannerResult(activity, isSuccess, view) && isSuccess) {
			for (int i = 0; adResponse.countLog != null && i < adResponse.countLog.length(); i++) {
				new Thread(new CountLogRunnable(this, adResponse.countLog.optString(i))).start();
			}
		}
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "AnMob time out");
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
