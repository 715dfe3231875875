/*
 * Fetches one interstitial ad for LXmXMXoXbInterstitialAPIAdapter and turns it into HTML. It fills
 * the adapter's requestUrl format from the ration key, package name, LmMob UID and ad size, then
 * runs a GET with TIMEOUT_TIME as both connect and read timeout, and requires HTTP 200 plus a JSON
 * statuscode of 200. parseAd then fills adapter.ad, and the markup is posted through the config
 * handler to createAdView. Failures report sendInterstitialRequestResult(false).
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;

import java.lang.ref.WeakReference;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class LmMobInterstitialRequestTask implements Runnable {
	
	private Ration ration;
	private LXmXMXoXbInterstitialAPIAdapter adapter;
	
	public LmMobInterstitialRequestTask(LXmXMXoXbInterstitialAPIAdapter adapter, LXmXMXoXbInterstitialAPIAdapter adapterOne,
			Ration ration) {
		this.adapter = adapter;
		this.ration = ration;
	}
	
	@Override
	public final void run() {
		// The activity is held weakly, so a missing or collected one fails the request before any
		// network work.
		WeakReference<Activity> activityReference = adapter.configInterface.getActivityReference();
		if (activityReference == null) {
			adapter.sendInterstitialRequestResult(false);
			return;
		}
		Activity activity = activityReference.get();
		if (activity == null) {
			adapter.sendInterstitialRequestResult(false);
			return;
		}
		String queryString = null;
		try {
			String clientType = LXmXMXoXbInterstitialAPIAdapter.clientType();
			String sdkId = GetUserInfo.getLmMobUID(activity);
			String pkgName = GetUserInfo.getPackageName(activity);
			double degree = 0;
			queryString = String.format(LXmXMXoXbInterstitialAPIAdapter.requestUrl, "partner@mediation.example",ration.key,
					pkgName, sdkId, degree, adapter.adType, clientType, adapter.adWidth, adapter.adHeight);
		} catch (Exception e) {
			L.e("Mediation SDK", "LmMob parse JSON or Stringformat err :" + e);
			// The failure is sent here and queryString stays null, so the empty check below skips
			// the HTTP step.
			adapter.sendInterstitialRequestResult(false);
		}
		try {
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, LXmXMXoXbInterstitialAPIAdapter.TIMEOUT_TIME);
			HttpConnectionParams.setSoTimeout(httpParams, LXmXMXoXbInterstitialAPIAdapter.TIMEOUT_TIME);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpResponse httpResponse;
			HttpGet httpGet;
			if (!TextUtils.isEmpty(queryString)) {
				httpGet = new HttpGet(queryString);
				httpResponse = httpClient.execute(httpGet);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String responseStr = EntityUtils.toString(httpResponse.getEntity());
					JSONObject jsonObject = new JSONObject(responseStr);
					int statusCode = jsonObject.getInt("statuscode");
					// An HTTP 200 can still carry an error statuscode in the body, which also
					// counts as a failure.
					if (statusCode != 200) {
						L.e("Mediation SDK", "LmMob request statuscode:" + statusCode);
						adapter.sendInterstitialRequestResult(false);
						return;
					}
					LXmXMXoXbInterstitialAPIAdapter.parseAd(adapter, responseStr);
					Handler handler = adapter.configInterface.getHandler();
					if (handler != null) {
						// With no handler or no parsed ad the task ends without reporting any
						// result.
						if (adapter.ad != null) {
							String html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' />";
							html += "<style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
							// Type 3 becomes a 320x50 text link, type 2 a 320x50 image link and
							// type 8 an image stretched to 100% of the view; any other type leaves
							// only the meta and style header.
							switch (adapter.ad.getType()) {
							case 3:
								html += String.format("<a href='%s'><div style='width:320px;height:50px;'><p style='line-height:50px;text-align:center'>%s</p></div></a>", htmlEncode(adapter.ad.getClickurl()), htmlEncode(adapter.ad.getTxt()));
								break;
							case 2:
								html += String.format("<a href='%s'><img width='320' height='50' src='%s'></img></a>", htmlEncode(adapter.ad.getClickurl()), htmlEncode(adapter.ad.getImgurl()));
								break;
							case 8:
								// The 100% values go in as arguments, so their percent signs are
								// not read as format specifiers.
								html += String.format("<a href='%s'><img width='%s' height='%s' src='%s'></img></a>", htmlEncode(adapter.ad.getClickurl()), "100%", "100%", htmlEncode(adapter.ad.getImgurl()));
								break;
							}
							handler.post(new InterstitialHtmlContentPoster(adapter, html));
						}		
					}
				} else {
					L.e("Mediation SDK", "LmMob request StatusCode:" + httpResponse.getStatusLine().getStatusCode());
					adapter.sendInterstitialRequestResult(false);
				}
			}
		} catch (Exception e) {
			adapter.sendInterstitialRequestResult(false);
			L.e("Mediation SDK", "LmMob request err:" + e);
		} 
	}

	/**
	 * Escapes quotes, ampersands and angle brackets for use in attributes and text; null passes
	 * through, and String.format then prints it as null.
	 */
	private static String htmlEncode(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}
}
