/*
 * Requests a full-screen ad for the interstitial adapter. It reads the ad space and publisher ids
 * from the ration's JSON key and picks a 320x480 or 480x320 size tag by screen orientation. The
 * matching pixel size is stored on the adapter before the request URL is formatted. The URL is
 * fetched with HttpClient, and a 200 reply containing an <img tag goes to
 * SmaatoInterstitialHtmlPostTask through the core scheduler. Other failures report false through
 * sendInterstitialRequestResult; a null activity or null scheduler ends the task without a report.
 */
package com.lemon.subutil.adp.a2;

import android.text.TextUtils;

import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilScreenCalc;
import com.lemon.subutil.util.TaskScheduler;

import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 广告请求的任务
 */
final class SmaatoInterstitialRequestTask implements Runnable {

	private SXmXaXaXtXoInterstitialAdapter adapter;

	private SXmXaXaXtXoInterstitialAdapter callbackAdapter;
	private Ration ration;

	public SmaatoInterstitialRequestTask(SXmXaXaXtXoInterstitialAdapter interstitialApiAdapter,
			SXmXaXaXtXoInterstitialAdapter callbackAdapter, Ration ration) {
		this.adapter = interstitialApiAdapter;
		this.callbackAdapter = callbackAdapter;
		this.ration = ration;
	}

	public void run() {
		// This exit sends no result, unlike every later failure.
		if (adapter.activity == null) {
			return;
		}
		String url;
		try {
			// getString throws when AdSpaceId or PublisherId is missing, and the catch below
			// reports that as a failed request.
			JSONObject json = new JSONObject(ration.key);
			String adSpaceId = json.getString("AdSpaceId");
			String publisherID = json.getString("PublisherId");
			if (TextUtils.isEmpty(adSpaceId) || TextUtils.isEmpty(publisherID)) {
				adapter.sendInterstitialRequestResult(false);
				L.e("AdsMOGO SDK", "Smaato key is null");
				return;
			}
			String userAgent = adapter.userAgent;
			// Portrait is the default; the size tag and the pixel size set below must describe the
			// same layout.
			String ua = "full_320x480";
			// adWidth and adHeight are written before the URL exists, so they stay set even if the
			// request later fails.
			adapter.adWidth = SubutilScreenCalc.convertToScreenPixels(320, adapter.density);
			adapter.adHeight = SubutilScreenCalc.convertToScreenPixels(480, adapter.density);

			// Landscape swaps both the tag and the two dimensions together, so ua and
			// adWidth/adHeight always agree.
			if (SubutilScreenCalc.getScreenIsHorizontal(adapter.activity)) {
				ua = "full_480x320";
				adapter.adWidth = SubutilScreenCalc.convertToScreenPixels(480, adapter.density);
				adapter.adHeight = SubutilScreenCalc.convertToScreenPixels(320, adapter.density);
			}
			String imei = GetUserInfo.getImei(adapter.activity);
			// This URL_FORMAT takes five arguments: ad space id, publisher id, user agent, size
			// tag, IMEI.
			url = String.format(SXmXaXaXtXoInterstitialAdapter.URL_FORMAT, adSpaceId, publisherID, userAgent, ua, imei);
		} catch (Exception e2) {
			adapter.sendInterstitialRequestResult(false);
			L.e("AdsMOGO SDK", "Smaato parse JSON or Stringformat err :" + e2);
			return;
		}

		try {
			// 参数设置，超时
			BasicHttpParams httpParameters = new BasicHttpParams();
			// Connect and read timeouts share TIMEOUT_TIME, in milliseconds.
			HttpConnectionParams.setConnectionTimeout(httpParameters, SXmXaXaXtXoInterstitialAdapter.TIMEOUT_TIME);
			HttpConnectionParams.setSoTimeout(httpParameters, SXmXaXaXtXoInterstitialAdapter.TIMEOUT_TIME);

			// Set the specified user agent and execute the request.
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			if (TextUtils.isEmpty(url)) {
				adapter.sendInterstitialRequestResult(false);
				L.e("AdsMOGO SDK", "Smaato url isnull");
				return;
			}
			HttpGet httpget = new HttpGet(url);
			httpget.addHeader("User-Agent", adapter.userAgent);
			HttpResponse response = httpclient.execute(httpget);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				String html = EntityUtils.toString(entity);
				L.v("AdsMOGO SDK", ">>>html>" + html);
				// Only a body containing an <img tag counts as an ad; a 200 reply without one is a
				// failed request.
				if (html.contains("<img")) {
					TaskScheduler scheduler = adapter.core.getScheduler();
					// A missing scheduler drops the HTML with no result report.
					if (scheduler != null) {
						// The zero delay runs the hand-off at once, carrying callbackAdapter as
						// the adapter that will load the HTML.
						scheduler.scheduleTask(new SmaatoInterstitialHtmlPostTask(adapter, this.callbackAdapter, html), 0,
								TimeUnit.SECONDS);
					}
				} else {
					adapter.sendInterstitialRequestResult(false);
				}
			} else {
				adapter.sendInterstitialRequestResult(false);
				L.e("AdsMOGO SDK", "smaato StatusCode is" + response.getStatusLine().getStatusCode());
			}
		} catch (Exception r) {
			adapter.sendInterstitialRequestResult(false);
			L.e("AdsMOGO SDK", "Smaato request err:" + r);
		}
	}
}
