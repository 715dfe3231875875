/*
 * Runs one Renren interstitial through the shared adapter lifecycle. handle reads slotid and an
 * optional token from the ration key JSON, starts the full-screen timer and runs
 * RenrenAdRequestTask on a new thread; buildRequestData and requestContent are the request helpers
 * for that step. loadAdContent wraps the ad WebView in a layout and reports success, and
 * showInterstitialAd later loads the stored HTML into that WebView. requestTimeOut reports
 * failure, and clearCache closes the dialog and drops the WebView.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.ads.ShowFullScreenDialog;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * 人人插屏api：key为json {slotid, token}；取回广告数据即成功，展示时加载页面，页面完成后弹出全屏对话框
 */
public class RenrenInterstitialApiAdapter extends SubutilAdapter {
	String adData;
	int viewWidth;
	int viewHeight;
	SubutilConfigInterface core;
	Context context;
	Activity activity;
	WebView webView;
	ShowFullScreenDialog adDialog;
	RelativeLayout adView;

	public RenrenInterstitialApiAdapter(SubutilConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		core = adsMogoConfigInterfaceReference.get();
		// With no activity there is nothing to attach views to, so the request ends here without
		// reporting any result.
		activity = getActivity(core);
		if (activity == null) {
			return;
		}
		context = activity;
		startFullTimer();
		try {
			// getString throws when slotid is absent, while optString tolerates a missing token; a
			// malformed key or a missing slotid ends in an immediate failure report.
			JSONObject key = new JSONObject(getRation().key);
			new Thread(new RenrenAdRequestTask(this, key.getString("slotid"), key.optString("token"))).start();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "renren API key err:" + e);
			sendInterstitialRequestResult(false);
		}
	}

	final String buildRequestData(String slotId, String token) {
		return RenrenApiAdapter.requestJson(context, "slot_id", slotId, "token", token);
	}

	final String requestContent(String url, List<NameValuePair> params) {
		return RenrenApiAdapter.httpPost(url, params);
	}

	/**
	 * 广告数据已取回，WebView已建好：加载成功
	 */
	final void loadAdContent() {
		adView = new RelativeLayout(context);
		// webView must already be set when this runs; it fills the whole RelativeLayout wrapper.
		adView.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		sendInterstitialRequestResult(true);
	}

	@Override
	public void showInterstitialAd() {
		super.showInterstitialAd();
		// Without an activity or a WebView there is nothing to show, so the close is reported as
		// unsuccessful.
		if (activity == null || webView == null) {
			sendInterstitialCloseed(false);
			return;
		}
		adDialog = new ShowFullScreenDialog(activity);
		adDialog.setSubutilAdapter(this);
		webView.loadDataWithBaseURL("about:blank", adData, "text/html", "UTF-8", null);
	}

	@Override
	public void onPageComplete() {
		sendInterstitialClickCount();
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "renren API interstitial time out");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
	}

	@Override
	public void clearCache() {
		if (adDialog != null) {
			adDialog.closeDialog();
			adDialog = null;
		}
		webView = null;
		super.clearCache();
	}

	@Override
	public Ration click() {
		return null;
	}
}
