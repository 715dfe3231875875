/*
 * Builds a request URL from the ration's JSON key, the adapter's user agent and the IMEI, fetches
 * it with HttpClient, and passes an HTML reply containing an image on to SmaatoHtmlPostTask
 * through the core's TaskScheduler. Key, format, HTTP and content failures report
 * sendResult(false, null) on adapter. A null activity or null scheduler ends the task without any
 * report. callbackAdapter is only carried along for the later HTML load.
 */
package com.lemon.subutil.adp.a2;

import android.text.TextUtils;

import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;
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
final class SmaatoAdRequestTask implements Runnable {

	private SXmXaXaXtXoAdapter adapter;

	private SXmXaXaXtXoAdapter callbackAdapter;
	private Ration ration;

	public SmaatoAdRequestTask(SXmXaXaXtXoAdapter adapter, SXmXaXaXtXoAdapter callbackAdapter,
			Ration ration) {
		this.adapter = adapter;
		this.callbackAdapter = callbackAdapter;
		this.ration = ration;
	}

	public void run() {
		// Unlike the failures below, this exit sends no result.
		if (adapter.activity == null) {
			return;
		}
		String url;
		try {
			// ration.key must be a JSON object holding AdSpaceId and PublisherId; getString throws
			// on a missing key, which the catch below reports as a failure.
			JSONObject json = new JSONObject(ration.key);
			String adSpaceId = json.getString("AdSpaceId");
			String publisherID = json.getString("PublisherId");
			if (TextUtils.isEmpty(adSpaceId)
					|| TextUtils.isEmpty(publisherID)) {
				adapter.sendResult(false, null);
				L.e("AdsMOGO SDK", "Smaato key is null");
				return;
			}
			String userAgent = adapter.userAgent;
			String imei = GetUserInfo.getImei(adapter.activity);
			// Arguments fill URL_FORMAT in this order: ad space id, publisher id, user agent,
			// IMEI.
			url = String.format(SXmXaXaXtXoAdapter.URL_FORMAT, adSpaceId, publisherID,
					userAgent, imei);
		} catch (Exception e2) {
			adapter.sendResult(false, null);
			L.e("AdsMOGO SDK",
					"Smaato parse JSON or Stringformat err :" + e2);
			return;
		}

		try {
			// 参数设置，超时
			BasicHttpParams httpParameters = new BasicHttpParams();
			// Both the connect and the socket-read timeout use TIMEOUT_TIME, in milliseconds as
			// HttpConnectionParams expects.
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					SXmXaXaXtXoAdapter.TIMEOUT_TIME);
			HttpConnectionParams
					.setSoTimeout(httpParameters, SXmXaXaXtXoAdapter.TIMEOUT_TIME);

			// Set the specified user agent and execute the request.
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			if (TextUtils.isEmpty(url)) {
				adapter.sendResult(false, null);
				L.e("AdsMOGO SDK", "Smaato url isnull");
				return;
			}
			HttpGet httpget = new HttpGet(url);
			// The header repeats the user agent already placed in the URL.
			httpget.addHeader("User-Agent", adapter.userAgent);
			HttpResponse response = httpclient.execute(httpget);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				String html = EntityUtils.toString(entity);
				L.v("AdsMOGO SDK", ">>>html>" + html);
				// A 200 reply counts as an ad only if its body contains an <img tag; any other
				// body is a failure.
				if (html.contains("<img")) {
					TaskScheduler sapi = adapter.core.getScheduler();
					// A missing scheduler drops the HTML and sends no result.
					if (sapi != null) {
						// A delay of 0 runs the hand-off at once; both adapters travel with the
						// HTML so the load reaches callbackAdapter.
						sapi.scheduleTask(new SmaatoHtmlPostTask(adapter,
								this.callbackAdapter, html), 0,
								TimeUnit.SECONDS);
					}
				} else {
					adapter.sendResult(false, null);
				}
			} else {
				adapter.sendResult(false, null);
				L.e("AdsMOGO SDK", "smaato StatusCode is"
						+ response.getStatusLine().getStatusCode());
			}
		} catch (Exception r) {
			adapter.sendResult(false, null);
			L.e("AdsMOGO SDK", "Smaato request err:" + r);
		}
	}
}
