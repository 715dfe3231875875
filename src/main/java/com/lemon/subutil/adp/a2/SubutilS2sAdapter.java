/*
 * Drives an s2s banner or splash request. handle records the orientation and an XML parser, then
 * either sets a prefs suffix for ad type 32 or starts an extended timer, and runs
 * S2sRequestRunnable on a new thread. getS2sUrl, httpRequestGetHtml, parseS2sXml and
 * cacheSplashImage are the package-level steps for that background work. requestAd walks the
 * returned network rations one at a time through S2sBannerCore and falls back to showing the API
 * ad in a WebView once none remain. Impressions and clicks go out as plain GETs or through
 * injected JavaScript, depending on the config center's JS-count flag.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.ads.AdWebView;
import com.lemon.subutil.ads.SubutilLayout;
import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.model.obj.S2sAdResponse;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilRequestDomain;
import com.lemon.subutil.util.SubutilScreenCalc;
import com.lemon.subutil.util.SubutilUtil;
import com.lemon.subutil.util.SubutilUtilTool;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * s2s横幅/开屏：请求s2s接口；开屏缓存广告信息和图片，横幅有聚合平台时依次请求sdk平台，否则展示api广告
 */
public class SubutilS2sAdapter extends SubutilAdapter {
	static String requestUrlFormat = "https://api2.%s%s/ad/%s/%s/%s?imei=%s&anid=%s&mac=%s&uuid=%s";
	S2sAdResponse s2sEntity;
	/**
	 * Copy of s2sEntity taken when the API ad is shown; later impression and click reporting reads
	 * it.
	 */
	S2sAdResponse entity;
	SubutilConfigCenter configCenter;
	Context context;
	String prefsSuffix = "";
	String dr = "1";
	List mogoJs;
	/**
	 * 开屏缓存失败的回调，由开屏设置
	 */
	public SplashCallback splashCallback;
	SubutilConfigInterface adLayout;
	String callbackUrlFormat = "%s://%s.%s.com";
	/**
	 * Number of load callbacks found in the ad HTML; 0 for a URL ad.
	 */
	int jsCount;
	int loadedJsCount;
	String clickUrl;
	/**
	 * Set on touch-down inside the API ad, together with the touch point and the view size.
	 */
	boolean clickEnabled;
	float touchX;
	float touchY;
	int viewWidth;
	int viewHeight;
	View coverView;
	WebView webView;
	private boolean requestPending;
	private S2sBannerCore bannerCore;
	/**
	 * Makes sendShowCount run its JavaScript impression at most once per adapter.
	 */
	private boolean impReported;
	/**
	 * 解析xml的插屏适配器，在有Looper的主线程创建
	 */
	private SubutilItlAdapter xmlParser;

	public interface SplashCallback {
		void onCacheFailed();
	}

	public SubutilS2sAdapter(SubutilConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		adLayout = adsMogoConfigInterfaceReference.get();
		if (adLayout == null || adLayout.getActivityReference() == null) {
			return;
		}
		Activity activity = adLayout.getActivityReference().get();
		configCenter = adLayout.getSubutilConfigCenter();
		if (activity == null || configCenter == null) {
			return;
		}
		context = activity;
		// "2" means landscape and "1" means portrait.
		dr = SubutilScreenCalc.getScreenIsHorizontal(activity) ? "2" : "1";
		xmlParser = new SubutilItlAdapter(adLayout, getRation());
		if (configCenter.getAdType() == 32) {
			prefsSuffix = String.valueOf(getRation().type);
		} else {
			// Non-splash requests get 8000 ms on top of the standard timeout; splash requests
			// start no timer at all.
			startTimer(TIMEOUT_TIME + 8000);
		}
		new Thread(new S2sRequestRunnable(this)).start();
	}

	static String buildS2sUrl(SubutilConfigInterface configInterface, Ration ration, Context context) {
		try {
			// The template is filled in this order: domain parts, the fixed segment 338, appid,
			// ration type, IMEI, Android ID, MAC without colons (aa:bb:cc:dd:ee:ff becomes
			// aabbccddeeff) and device ID. Any exception, for example a null MAC, yields null.
			return String.format(requestUrlFormat, SubutilRequestDomain.getSecondDomain(), SubutilRequestDomain.getThirdDomain(), "338",
					configInterface.getSubutilConfigCenter().getAppid(), ration.type, GetUserInfo.getImei(context),
					GetUserInfo.getAndroidId(context), GetUserInfo.getIDByMAC(context).replace(":", ""), GetUserInfo.getDeviceID(context));
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "s2s url err:" + e);
			return null;
		}
	}

	final String getS2sUrl() {
		return buildS2sUrl(adLayout, getRation(), context);
	}

	final String httpRequestGetHtml(String url) {
		return new SubutilNetWorkHelper(TIMEOUT_TIME).getContentByGetType(url);
	}

	/**
	 * 与s2s插屏相同的xml
	 */
	final S2sAdResponse parseS2sXml(String xml) throws Exception {
		return xmlParser.parseS2sXml(xml);
	}

	/**
	 * 开屏图片缓存到开屏读取的文件
	 */
	final void cacheSplashImage(String url, String prefsName) {
		// The callback fires only on failure, and only when a splash has set it.
		if (!saveSplashImage(context, url, prefsName) && splashCallback != null) {
			splashCallback.onCacheFailed();
		}
	}

	/**
	 * 下载开屏图片写入开屏读取的缓存文件，成功后标记可展示(imgstate 0)
	 */
	static boolean saveSplashImage(Context context, String url, String prefsName) {
		byte[] image = SubutilItlAdapter.fetchImageBytes(url);
		try {
			// A failed download takes the same false path as a failed write.
			if (image == null) {
				throw new Exception("no image");
			}
			FileOutputStream out = new FileOutputStream(context.getApplicationInfo().dataDir + "/" + SubutilUtilTool.getCacheFileName(prefsName));
			out.write(image);
			out.close();
			// imgstate is written only after the file is complete, and commit stores it
			// synchronously.
			context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt("imgstate", 0).commit();
			return true;
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "Splash Cache Failure:" + e);
			return false;
		}
	}

	final void setRequestPending(boolean pending) {
		requestPending = pending;
	}

	/**
	 * 依次请求s2s返回的sdk平台，用完后展示api广告
	 */
	final void requestAd() {
		// Each call removes the head of the list, so successive calls try the networks in order
		// until the list is empty.
		ArrayList<Ration> networks = s2sEntity == null ? null : s2sEntity.getNetworks();
		if (networks == null || networks.isEmpty()) {
			handleNoNetworks();
			return;
		}
		if (bannerCore == null) {
			// Sub-network requests need a SubutilLayout host; any other host fails the request.
			if (!(adLayout instanceof SubutilLayout)) {
				sendResult(false, null);
				return;
			}
			bannerCore = new S2sBannerCore(this, (SubutilLayout) adLayout);
		}
		setRequestPending(true);
		bannerCore.buildAndRequestAdapter(networks.remove(0));
	}

	/**
	 * 没有聚合平台：在AdWebView中展示api广告
	 */
	final void handleNoNetworks() {
		entity = s2sEntity;
		Handler handler = adLayout.getHandler();
		// The ad needs a handler and either HTML or a URL; otherwise the request fails.
		if (entity == null || handler == null || (TextUtils.isEmpty(entity.getAd_html()) && TextUtils.isEmpty(entity.getAd_url()))) {
			sendResult(false, null);
			return;
		}
		// The WebView is built on the handler's thread, not on the background request thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showApiAd();
			}
		});
	}

	private void showApiAd() {
		if (context == null) {
			return;
		}
		webView = setUpAdWebView(new AdWebView(context, configCenter.getIsJsCount()), new S2sWebViewClient(this));
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					touchX = event.getX();
					touchY = event.getY();
					viewWidth = v.getWidth();
					viewHeight = v.getHeight();
					clickEnabled = true;
				}
				// Returning false lets the WebView still process the touch itself.
				return false;
			}
		});
		String html = entity.getAd_html();
		if (TextUtils.isEmpty(html)) {
			jsCount = 0;
			webView.loadUrl(entity.getAd_url());
		} else {
			String load = String.format(callbackUrlFormat, "adsmogo", "www", "adsmogo") + "?action=load";
			jsCount = html.split(load.replace("?", "\\?"), -1).length - 1;
			// ad_url serves as the base URL, so relative resources in the HTML resolve against it.
			webView.loadDataWithBaseURL(entity.getAd_url(), html, "text/html", "UTF-8", null);
		}
	}

	final void onLoadFinished(boolean isSuccess, WebView view) {
		// With JS counting off, impression URLs are sent here on success; with it on,
		// sendShowCount reports them.
		if (isSuccess && !configCenter.getIsJsCount()) {
			sendUrls(entity.getImp_url());
		}
		sendResult(isSuccess, view);
	}

	/**
	 * js统计：加载mogo js并握手，由js发送展示统计
	 */
	final void sendShowCount() {
		if (webView == null || impReported) {
			return;
		}
		impReported = true;
		PublicCustomAdapter.loadJs(webView, mogoJs);
		// %s becomes req, imp or clk below; the numbered placeholders are left for the handshake
		// script to fill.
		String ins = "https://ins." + SubutilRequestDomain.getSecondDomain() + SubutilRequestDomain.getThirdDomain() + "/ins/%s/{0}/{1}/{2}/{3}/{4}/{5}?mac={6}&imei={7}&androidid={8}{9}";
		String appwallClk = String.format("http://api2.%s%s/clk/{0}/{1}/{2}/{3}", SubutilRequestDomain.getSecondDomain(), SubutilRequestDomain.getThirdDomain());
		webView.loadUrl(SubutilUtil.getHandshakeJs(context, "25", 2, String.format(ins, "req"), String.format(ins, "imp"), String.format(ins, "clk"), appwallClk,
				getRation().nid + "|" + getRation().type, getRation().type + "", getRation().nid, configCenter.getAppid(), configCenter.getCountryCode(),
				toJson(entity.getImp_url()), toJson(entity.getClk_url()), "320", "50", "0"));
	}

	private static JSONArray toJson(ArrayList<String> urls) {
		// null becomes an empty array, so the script always receives a list.
		return urls == null ? new JSONArray() : new JSONArray(urls);
	}

	private static void sendUrls(final ArrayList<String> urls) {
		if (urls == null) {
			return;
		}
		// All URLs are requested on one background thread, in list order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < urls.size(); i++) {
					new SubutilNetWorkHelper().requestUrlByGet(urls.get(i));
				}
			}
		}).start();
	}

	/**
	 * cc两步点击：记录点击坐标后打开落地页
	 */
	final void sendICTAClick(int x, int y) {
		// Records the click point before opening clickUrl if one is stored; for example, (120, 30)
		// becomes "120,30&".
		getRation().cc = x + "," + y + "&";
		if (!TextUtils.isEmpty(clickUrl)) {
			openUrl(clickUrl);
		}
	}

	/**
	 * 打开落地页并统计点击
	 */
	final void openUrl(String url) {
		if (context == null || TextUtils.isEmpty(url)) {
			return;
		}
		PublicCustomAdapter.openLink(this, context, url);
		// Click URLs go out natively only when JS counting is off; the banner click count is sent
		// either way.
		if (!configCenter.getIsJsCount() && entity != null) {
			sendUrls(entity.getClk_url());
		}
		sendBannerClickCount();
	}

	final void sendSdkResult(boolean isSuccess, ViewGroup view, boolean countShow) {
		// The sub-network impression is sent only for a success that the caller asks to count.
		if (isSuccess && countShow && bannerCore != null) {
			bannerCore.sendImpression("0", getRation().type + "", true);
		}
		sendResult(isSuccess, view);
	}

	final void sendSdkResultWithSize(boolean isSuccess, ViewGroup view, int width, int height) {
		shoutdownTimer();
		if (isSuccess && adsMogoCoreListener != null) {
			if (bannerCore != null) {
				bannerCore.sendImpression("0", getRation().type + "", true);
			}
			// The size-aware success call goes straight to the listener, which is then cleared; a
			// failure, or a missing listener, falls back to sendResult.
			adsMogoCoreListener.requestAdSuccess(view, getRation().type, width, height);
			adsMogoCoreListener = null;
		} else {
			sendResult(isSuccess, view);
		}
	}

	final void sendResult(boolean isSuccess, ViewGroup view) {
		sendBannerResult(isSuccess, view);
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "s2s time out");
		sendResult(false, webView);
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
		if (bannerCore != null) {
			// finish is passed on to the sub adapter currently running, if there is one.
			SubutilAdapter current = bannerCore.getCurrentAdapter();
			if (current != null) {
				current.finish();
			}
		}
	}

	@Override
	public void clearCache() {
		if (bannerCore != null) {
			// The current sub adapter is removed from the core before its cache is cleared.
			SubutilAdapter current = bannerCore.removeCurrentAdapter();
			if (current != null) {
				current.clearCache();
			}
		}
		webView = null;
		super.clearCache();
	}

	@Override
	public Ration click() {
		return null;
	}
}
