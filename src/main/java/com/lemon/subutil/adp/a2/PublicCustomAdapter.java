/*
 * Fetches one house ad from the custom ad service and shows it either as a banner WebView or, for
 * ad type 32, as a splash cached for a later launch. handle records the context and config center,
 * starts the banner timer for every type except 32, and runs the fetch task on a new thread. For
 * banners, showFetchedAd posts view creation, content loading and, for image ads, success to the
 * handler in that order. Clicks open the link in the in-app browser, count the click and start a
 * tracking thread with the last touch position. fetchCustomAd, imageHtml, loadContent, loadJs and
 * openLink are static and also used by the interstitial adapter.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.ads.AdWebView;
import com.lemon.subutil.ads.SubutilWebView;
import com.lemon.subutil.controller.ClickRegistry;
import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilRequestDomain;
import com.lemon.subutil.util.SubutilScreenCalc;

import java.util.List;

import org.json.JSONObject;

/**
 * 自定义(house)广告：横幅和开屏。从自定义广告服务取回广告，type 6 为html页面，其余为图片
 */
public class PublicCustomAdapter extends SubutilAdapter {
	/**
	 * The placeholders are filled in this order: appid, nid, type, the config ad type, device id
	 * and imei.
	 */
	static String customUrlFormat = "/custom/%s/%s/%s/%s?uuid=%s&imei=%s";
	static String clickTrackFormat = "/cusclk/%s/%s/%s/%s?xy=%s&imei=%s&androidid=%s&mac=%s&uuid=%s";
	Context context;
	SubutilConfigCenter configCenter;
	CustomAd customAd;
	ViewGroup adView;
	/**
	 * 开屏展示回调，由开屏设置
	 */
	public SplashShow splashShow;
	/**
	 * The last touch-down position inside the WebView, handed to the click-tracking thread.
	 */
	private int clickX;
	private int clickY;

	public interface SplashShow {
		void show();

		void fail();
	}

	/**
	 * 自定义广告服务返回的广告
	 */
	static final class CustomAd {
		String cid;
		int type;
		String link;
		String content;
		String img;
		String video;
		String title;
		String desc;
		String ade;
		String adt;
		boolean rm;
		boolean isDialog;
		int promptInstall;
		String appName;
		String cpapkg;
		String cpaiurl;
		String cparurl;
		String cpadurl;
	}

	public PublicCustomAdapter(SubutilConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		SubutilConfigInterface configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null || configInterface.getActivityReference() == null) {
			return;
		}
		Activity activity = configInterface.getActivityReference().get();
		configCenter = configInterface.getSubutilConfigCenter();
		if (activity == null || configCenter == null) {
			return;
		}
		context = activity;
		// Type 32 is the splash path, which runs with no banner timeout.
		if (configCenter.getAdType() != 32) {
			startTimer();
		}
		new Thread(new PublicCustomFetchTask(this)).start();
	}

	/**
	 * The context and configCenter fields must already be set by handle.
	 */
	final CustomAd requestCustomAd(String nid, int type) {
		return fetchCustomAd(context, configCenter, nid, type);
	}

	/**
	 * 请求自定义广告，没有广告或失败时返回null
	 */
	static CustomAd fetchCustomAd(Context context, SubutilConfigCenter configCenter, String nid, int type) {
		try {
			// The host is built from the two request domain parts; an empty body returns null
			// before any parsing.
			String url = "https://cus." + SubutilRequestDomain.getSecondDomain() + SubutilRequestDomain.getThirdDomain()
					+ String.format(customUrlFormat, configCenter.getAppid(), nid, type, configCenter.getAdType(), GetUserInfo.getDeviceID(context), GetUserInfo.getImei(context));
			String content = new SubutilNetWorkHelper(TIMEOUT_TIME).getContentByGetType(url);
			if (TextUtils.isEmpty(content)) {
				return null;
			}
			JSONObject json = new JSONObject(content);
			CustomAd ad = new CustomAd();
			// cid and type are required, so a reply missing either one throws and yields null. The
			// other fields default to an empty string, false or 0, and adt defaults to "2".
			ad.cid = json.getString("cid");
			ad.type = json.getInt("type");
			ad.link = json.optString("link");
			ad.content = json.optString("content");
			ad.img = json.optString("img");
			ad.video = json.optString("video");
			ad.title = json.optString("title");
			ad.desc = json.optString("desc");
			ad.ade = json.optString("ade");
			ad.adt = json.optString("adt", "2");
			ad.rm = json.optBoolean("rm");
			ad.isDialog = json.optBoolean("dialog");
			ad.promptInstall = json.optInt("pi");
			ad.appName = json.optString("appname");
			ad.cpapkg = json.optString("pkg");
			ad.cpaiurl = json.optString("iurl");
			ad.cparurl = json.optString("rurl");
			ad.cpadurl = json.optString("durl");
			return ad;
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "getPublicCustom err:" + e);
			return null;
		}
	}

	/**
	 * 图片广告的html
	 */
	static String imageHtml(CustomAd ad) {
		// Both link and image URL are HTML-escaped before going into the attributes, and the image
		// is stretched to fill the view.
		return "<html><body style=\"margin:0\"><a href=\"" + TextUtils.htmlEncode(ad.link) + "\"><img src=\"" + TextUtils.htmlEncode(ad.img)
				+ "\" width=\"100%\" height=\"100%\"/></a></body></html>";
	}

	/**
	 * 取回广告后在主线程展示：开屏交给开屏展示，横幅放入AdWebView
	 */
	static void showFetchedAd(final PublicCustomAdapter adapter) {
		SubutilConfigInterface configInterface = adapter.adsMogoConfigInterfaceReference.get();
		// With no config or handler, the banner fails immediately.
		Handler handler = configInterface == null ? null : configInterface.getHandler();
		if (handler == null) {
			adapter.sendResult(false, null);
			return;
		}
		// For splash, the ad is only cached: the show task is posted if the image was saved,
		// otherwise the splash callback's fail is called. Either way the method returns without
		// building a view.
		if (adapter.configCenter.getAdType() == 32) {
			if (adapter.cacheSplash()) {
				handler.post(new SplashShowTask(adapter));
			} else if (adapter.splashShow != null) {
				adapter.splashShow.fail();
			}
			return;
		}
		// Posts to one handler run in order, so the view exists before the content is loaded into
		// it.
		handler.post(new Runnable() {
			@Override
			public void run() {
				adapter.createAdView();
			}
		});
		// Type 6 loads its content, or the link when the content is empty, and posts no success
		// task. Every other type loads the generated image page and then posts success right
		// after.
		if (adapter.customAd.type == 6) {
			handler.post(new PublicCustomContentLoadTask(adapter, TextUtils.isEmpty(adapter.customAd.content) ? adapter.customAd.link : adapter.customAd.content));
		} else {
			handler.post(new PublicCustomContentLoadTask(adapter, imageHtml(adapter.customAd)));
			handler.post(new PublicCustomSuccessTask(adapter));
		}
	}

	/**
	 * 开屏：广告信息和图片缓存到开屏读取的 appid+"MOGO"+type，下次启动展示
	 */
	private boolean cacheSplash() {
		// For example, appid "123" with ration type 45 writes to prefs "123MOGO45". dr is "2" in
		// landscape and "1" otherwise, and the result depends on whether the image was saved.
		String prefsName = configCenter.getAppid() + "MOGO" + getRation().type;
		context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString("cid", customAd.cid).putString("link", customAd.link)
				.putString("ade", customAd.ade).putString("adt", customAd.adt).putString("pkg", customAd.cpapkg).putString("appName", customAd.appName)
				.putInt("promptInstall", customAd.promptInstall).putInt("type", getRation().type)
				.putString("dr", SubutilScreenCalc.getScreenIsHorizontal((Activity) context) ? "2" : "1").commit();
		return SubutilS2sAdapter.saveSplashImage(context, customAd.img, prefsName);
	}

	private void createAdView() {
		AdWebView webView = setUpAdWebView(new AdWebView(context, configCenter.getIsJsCount()), new PublicCustomWebViewClient(this));
		// Touch-down records the position. Touch-up counts as a click only for non-HTML ads when
		// the ad type is not 16. Returning false lets the WebView handle the touch as well.
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					clickX = (int) event.getX();
					clickY = (int) event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP && customAd.type != 6 && configCenter.getAdType() != 16) {
					handleClick();
				}
				return false;
			}
		});
		adView = webView;
	}

	/**
	 * http地址直接加载，否则作为html加载
	 */
	final void loadContent(String url) {
		loadContent((WebView) adView, url);
	}

	static void loadContent(WebView webView, String url) {
		// A null or non-http string is loaded as HTML data; an "https" link also starts with
		// "http" and is loaded as a URL.
		if (url != null && url.startsWith("http")) {
			webView.loadUrl(url);
		} else {
			webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
		}
	}

	/**
	 * js统计：加载mogo js，由js发送展示统计
	 */
	final void countShow() {
		loadJs((WebView) adView, configCenter.getMogo_js());
	}

	static void loadJs(WebView webView, List js) {
		// Each entry runs as a javascript: URL in list order; a null list runs nothing.
		for (int i = 0; js != null && i < js.size(); i++) {
			webView.loadUrl("javascript:" + js.get(i));
		}
	}

	static String clickTrackUrl(PublicCustomAdapter adapter) {
		// Returns the host plus the path template with its placeholders still unfilled.
		return "https://clk." + SubutilRequestDomain.getSecondDomain() + SubutilRequestDomain.getThirdDomain() + clickTrackFormat;
	}

	/**
	 * 点击：打开落地页，统计点击并上报点击位置
	 */
	final void handleClick() {
		// With no ad or an empty link, nothing opens and no click is counted.
		if (customAd == null || TextUtils.isEmpty(customAd.link)) {
			return;
		}
		openLink(this, context, customAd.link);
		sendBannerClickCount();
		new ClickTrackThread(this, clickX, clickY).start();
	}

	/**
	 * 在内置浏览器中打开，失败时用系统浏览器
	 */
	static void openLink(SubutilAdapter adapter, Context context, String link) {
		// The adapter is registered under its toString key, which is also passed as the
		// sendClickSingleton extra. If starting the browser throws, that entry is removed and a
		// plain view intent is tried, and a second failure is only logged.
		ClickRegistry.getInstance();
		String key = adapter.toString();
		try {
			ClickRegistry.getClickMap().put(key, adapter);
			Intent intent = new Intent(context, SubutilWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString("link", link);
			bundle.putString("sendClickSingleton", key);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} catch (Exception e) {
			ClickRegistry.getClickMap().remove(key);
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
			} catch (Exception e1) {
				L.e("AdsMOGO SDK", "publicCustom open err:" + e1);
			}
		}
	}

	final void sendResult(boolean isSuccess, ViewGroup view) {
		sendBannerResult(isSuccess, view);
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "publicCustom time out");
		// adView is null until the posted create task has run.
		sendResult(false, adView);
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
