/*
 * Requests a Smaato image banner and judges success by whether the image actually loads. handle
 * checks the ad type, starts the timer, captures an encoded user agent and schedules
 * SmaatoAdRequestTask at once. loadHtml then wraps the returned HTML in a WebView whose appended
 * script reports the image outcome to SmaatoWebViewClient. getUserAgent and createWebView are
 * static, so the interstitial adapter reuses them.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

/**
 * Smaato横幅：请求图片广告html，图片加载完成后由页面通知结果
 */
public class SXmXaXaXtXoAdapter extends SubutilAdapter {
	static String URL_FORMAT = "http://soma.smaato.net/oapi/reqAd.jsp?adspace=%s&pub=%s&device=%s&format=img&response=HTML&ownid=%s";
	Activity activity;
	String userAgent = "";
	SubutilConfigInterface core;
	private WebView webView;

	public SXmXaXaXtXoAdapter(SubutilConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		core = adsMogoConfigInterfaceReference.get();
		activity = getActivity(core);
		if (activity == null || core.getScheduler() == null) {
			return;
		}
		// Any ad type other than 2 fails at once, before the timer starts.
		if (core.getSubutilConfigCenter().getAdType() != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
			sendResult(false, null);
			return;
		}
		startTimer();
		userAgent = getUserAgent(activity);
		core.getScheduler().scheduleTask(new SmaatoAdRequestTask(this, this, getRation()), 0, TimeUnit.SECONDS);
	}

	static String getUserAgent(Activity activity) {
		try {
			// The agent is URL-encoded so it can go into a query string; any exception, such as a
			// null agent, yields an empty string.
			return URLEncoder.encode(new WebView(activity).getSettings().getUserAgentString(), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 图片加载完成后页面跳转到 adsmogo://adsmogo.maato.com/?action=onload&width=W&height=H，失败跳转 action=fail
	 */
	static WebView createWebView(Activity activity, String html, WebViewClient client) {
		// The script takes the first img: if there is none it reports fail; an image already
		// complete with a nonzero width succeeds at once; otherwise onload and onerror decide. A
		// 320x50 image navigates to ...?action=onload&width=320&height=50.
		String signal = "<script>(function(){var u='adsmogo://adsmogo.maato.com/?action=',i=document.getElementsByTagName('img')[0];"
				+ "function ok(){location.href=u+'onload&width='+i.naturalWidth+'&height='+i.naturalHeight;}"
				+ "if(!i){location.href=u+'fail';}else if(i.complete&&i.naturalWidth>0){ok();}else{i.onload=ok;i.onerror=function(){location.href=u+'fail';};}})();</script>";
		return newAdWebView(activity, client, "<html><body style=\"margin:0\">" + html + signal + "</body></html>");
	}

	final void loadHtml(String html) {
		if (activity == null) {
			return;
		}
		webView = createWebView(activity, html, new SmaatoWebViewClient(this));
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
		L.e("AdsMOGO SDK", "Smaato time out");
		// webView is still null if loadHtml has not run yet.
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
