/*
 * Shows a cached splash-ad image and handles taps on it, and also holds static helpers that parse
 * and store ad configuration and a browser list. showSplash reads a SharedPreferences file named
 * by slot key plus category. It rejects the ad on an orientation mismatch, a spent image flag or a
 * missing expiry date. Otherwise it loads the cached bitmap, posts numbered messages to uiHandler
 * and schedules a SplashTimerTask on the shared timer. openClickTarget, given the instance, picks
 * an intent by category and link type, counts the click at most once through splashCore and
 * usually starts a three-second JumpTimerTask. The static parsers turn JSON into native config
 * objects, trying a short key, then a long key, then a default.
 */
package com.lemon.subutil.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.lemon.subutil.adp.SubutilAdapterHelper;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigData;
import com.lemon.subutil.controller.count.AdsCount;
import com.lemon.subutil.controller.listener.SubutilCoreListener;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.natives.config.SubutilNativeConfigData;
import com.lemon.subutil.natives.model.Extra;
import com.lemon.subutil.util.L;
import com.lemon.subutil.splash.SubutilSplashCore;
import com.lemon.subutil.util.SubutilRequestDomain;
import com.lemon.subutil.util.SubutilScreenCalc;
import com.lemon.subutil.util.SubutilUtilTool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏广告：读取缓存的配置信息，然后展示缓存的开屏图片
 */
public class SplashScreen {
	/**
	 * Together with adCategory, this names both the SharedPreferences file and the cached image
	 * file; for example, slot "abc" and category 9 give "abc9".
	 */
	private String slotKey;
	private String rationId;
	private String adTypeText;
	/**
	 * Tap target read from the "link" preference. When it is empty, showSplash attaches no click
	 * listener.
	 */
	String clickLink;
	/**
	 * Milliseconds before SplashTimerTask runs. It is 2000 when the ad has expired; otherwise it
	 * is the "adt" seconds value with "000" appended.
	 */
	private long showDelay;
	ViewGroup container;
	ViewGroup rootView;
	ImageView splashView;
	SubutilCoreListener coreListener;
	boolean timeoutFired;
	/**
	 * One timer shared by scheduleDismiss; startCloseTimer creates its own Timer instead.
	 */
	Timer timer = new Timer();
	/**
	 * Holds whichever task was scheduled last, because scheduleDismiss and startCloseTimer both
	 * overwrite it.
	 */
	TimerTask timerTask = null;
	/**
	 * A yyMMdd string from "ade", compared as an integer against today's date in the same format.
	 */
	private String expireDate;
	private boolean expired = false;
	Activity activity;
	int adCategory;
	private String appId;
	/**
	 * Created empty in the constructor and given a type and nid by showSplash. This is the object
	 * passed to splashCore.countClick.
	 */
	Ration ration;
	SubutilSplashCore splashCore;
	String packageName;
	String appName = "";
	int promptInstall;
	int linkType;
	private String orientation;
	/**
	 * Raw list of URL strings from the "iurl" JSON array, or null when that preference is empty or
	 * not valid JSON.
	 */
	private ArrayList impUrls;
	private ArrayList clickUrls;
	private AdsCount adsCount;
    /**
     * Guard for recordClickOnce, so repeated taps on one SplashScreen count a single click.
     */
    private boolean clickCounted;
	SubutilConfigInterface configInterface;
	/**
	 * Selects the click action for category 2000 in openClickTarget; linkType plays the same role
	 * for the other listed categories.
	 */
	int laType;

	/**
	 * Only stores its collaborators. Nothing is read or shown until showSplash is called.
	 */
	public SplashScreen(ViewGroup container, ViewGroup rootView, String slotKey, int category,
			Activity activity,SubutilCoreListener coreListener,SubutilSplashCore splashCore,
			AdsCount counts,SubutilConfigInterface configInterface) {
		this.container = container;
		this.rootView = rootView;
		this.activity = activity;
		this.adCategory = category;
		this.slotKey = slotKey;
		this.coreListener = coreListener;
		this.splashCore = splashCore;
		this.adsCount = counts;
		this.ration = new Ration();
		this.configInterface = configInterface;
	}

	public final void showSplash() {
		// The preference file name is slotKey followed by the category number, which is the same
		// base name loadSplashBitmap and clearCache use for the image file.
		SharedPreferences adCache = activity.getSharedPreferences(
				(new StringBuilder()).append(slotKey).append(adCategory)
						.toString(), 0);
		expireDate = adCache.getString("ade", "000000");
		orientation = adCache.getString("dr", "1");
		// Encodes the current screen as "2" for horizontal and "1" otherwise, so it can be
		// compared with the stored "dr" value, whose default is "1".
		String screenIsHorizontal = SubutilScreenCalc
				.getScreenIsHorizontal(activity) ? "2" : "1";
		// An ad cached for the other orientation is not shown. Message 2 is posted and no dismiss
		// timer is scheduled on this path.
		if (!orientation.equals(screenIsHorizontal)) {
			Message msg = new Message();
			msg.what = 2;
			uiHandler.sendMessage(msg);
			com.lemon.subutil.util.L.e(
					"AdsMOGO SDK",
					(new StringBuilder())
							.append("ShowSplash show failure ad is ")
							.append(orientation).append(" Screen is ")
							.append(screenIsHorizontal).toString());
			
			return;
		}
		int imgstate = adCache.getInt("imgstate", 1);
		com.lemon.subutil.util.L.d("AdsMOGO SDK", (new StringBuilder())
				.append("splash imageState:  ").append(imgstate).toString());
		// If imgstate is 1, or the expiry is empty or still the "000000" default, the method posts
		// message 2 and returns without scheduling a timer.
		if (imgstate == 1 || expireDate.equals("") || expireDate.equals("000000")) {
			Message msg = new Message();
			msg.what = 2;
			uiHandler.sendMessage(msg);
			
			return;
		}
		// The flag is set back to 1 before showing, so the same cached image passes the check
		// above only once, until the flag is stored as another value.
		adCache.edit().putInt("imgstate", 1).commit();
		clickLink = adCache.getString("link", "");

		// Categories 9, 27, 45, 48 and 54 take the ration id from "cid". Every other category uses
		// "nid" and also hands the app id to adsCount.
		if (9 != adCategory && 27 != adCategory && 45 != adCategory
				&& 48 != adCategory && 54 != adCategory) {
			rationId = adCache.getString("nid", "");
			adCache.getString("sid", "");
			appId = adCache.getString("appid", "");
			adCache.getString("key", "");
			try {
				if (adsCount != null) {
					adsCount.setAid(appId);
				}
			} catch (Exception e) {
			}
		} else {
			rationId = adCache.getString("cid", "");
		}
		packageName = adCache.getString("pkg", "");
		promptInstall = adCache.getInt("promptInstall", 0);
		appName = adCache.getString("appName", "");
		linkType = adCache.getInt("linkType", 0);
		laType = adCache.getInt("laType", 0);
		adTypeText = String.valueOf(adCache.getInt("type", 0));
		// Both dates are yyMMdd integers, so an expiry equal to today's value already counts as
		// expired. parseInt throws if "ade" holds anything other than digits.
		int currDate = Integer.parseInt((new SimpleDateFormat("yyMMdd"))
				.format(new Date()));
		int splashExpireDate = Integer.parseInt(expireDate);
		if (currDate < splashExpireDate) {
			com.lemon.subutil.util.L.i("AdsMOGO SDK", "splash is not Expire");
			expired = false;
		} else {
			com.lemon.subutil.util.L.i("AdsMOGO SDK", "splash is Expire");
			expired = true;
		}
		impUrls = parseUrlList(adCache.getString("iurl", ""));
		clickUrls = parseUrlList(adCache.getString("curl", ""));
		// adTypeText was built from the int "type" preference, so this parse cannot fail.
		ration.type = Integer.parseInt(adTypeText);
		ration.nid = rationId;
		try {
			if (adsCount != null) {
				adsCount.setClickList(clickUrls);
				adsCount.setImpList(impUrls);
			}
		} catch (Exception e) {
		}
		// Expired ads get a fixed 2000 ms. Otherwise "adt" is seconds stored as text, so "5"
		// becomes "5000" ms; a non-numeric "adt" makes parseLong throw.
		if (expired) {
			showDelay = Long.parseLong("2000");
		} else {
			showDelay = Long.parseLong(adCache
					.getString("adt", "2") + "000");
		}
		if (!expired) {
			splashView = new ImageView(activity);
			// Only a non-empty link gets a click listener, so taps on an image without a link do
			// nothing.
			if (!TextUtils.isEmpty(clickLink)) {
				splashView.setOnClickListener(new SplashClickListener(this));
			}
			Bitmap bitmap = loadSplashBitmap(slotKey + adCategory);
			// Message 1 is posted before the view is set up and message 3 after it. A missing or
			// undecodable file still schedules the dismiss timer, so this path ends too.
			if (bitmap != null) {
				Message msg = new Message();
				msg.what = 1;
				uiHandler.sendMessage(msg);
				splashView.setScaleType(ImageView.ScaleType.FIT_XY);
				splashView.setImageBitmap(bitmap);
				Animation animation = (new AlphaAnimation(0.0F, 1.0F));
				animation.setDuration(500L);
				splashView.startAnimation(animation);
				msg = new Message();
				msg.what = 3;
				uiHandler.sendMessage(msg);
				scheduleDismiss();
			} else {
				com.lemon.subutil.util.L.i("AdsMOGO SDK", "getBitmapFromFile is null");
				scheduleDismiss();
			}
		} else if (loadSplashBitmap(slotKey + adCategory) != null) {
			com.lemon.subutil.util.L.e("AdsMOGO SDK", "MOGO Splash ad expired.");
			Message msg = new Message();
			msg.what = 2;
			msg.obj = "MOGO Splash ad expired.";
			uiHandler.sendMessage(msg);
			scheduleDismiss();
		} else {
			com.lemon.subutil.util.L.i("AdsMOGO SDK", " getBitmapFromFile is null");
			scheduleDismiss();
		}
	}

	/**
	 * Runs SplashTimerTask on the shared timer after showDelay. Each path in showSplash past the
	 * early returns calls this exactly once.
	 */
	private void scheduleDismiss() {
		timerTask = new SplashTimerTask(this);
		timer.schedule(timerTask, showDelay); // 按照展示广告设置的时间进行创建
	}

	/**
	 * 使用UIHandler显示Loading图，把展示广告的动作使用MAIN线程来执行
	 */
	public Handler uiHandler = new SplashHandler(this);

	/**
	 * 从缓存文件中读取图片并解码
	 * 
	 * @param fileName
	 *            缓存名称
	 * @return bitmap ，可以为空
	 */
	private Bitmap loadSplashBitmap(String fileName) {
		// Returns null when the file is missing, because the exception is caught, and also when
		// BitmapFactory cannot decode the bytes.
		Bitmap bitmap = null;
		String cacheFilePath = activity.getApplicationInfo().dataDir + "/"
				+ SubutilUtilTool.getCacheFileName(fileName);
		try {
			FileInputStream stream = new FileInputStream(cacheFilePath);
			bitmap = BitmapFactory.decodeStream(stream);
			stream.close();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 根据广告类型和链接类型处理开屏图片的点击
	 */
	static void openClickTarget(SplashScreen splash) {
		// The link is parsed once here for the branches that use uri; some branches parse
		// clickLink again. Categories other than the five listed and 2000 do nothing.
		Uri uri = Uri.parse(splash.clickLink);
		switch (splash.adCategory) {
		case 9:
		case 27:
		case 45:
		case 48:
		case 54:
			// linkType picks the action. Every branch that acts counts the click through
			// recordClickOnce, and most also start the three-second close timer; a web view that
			// opens successfully starts none.
			switch (splash.linkType) {
			case 1:
				try {
					Intent intent = new Intent(splash.activity, SubutilWebView.class);
					Bundle bundle = new Bundle();
					bundle.putString("link", splash.clickLink);
					bundle.putString("sendClickSingleton", "");
					bundle.putBoolean("isSplash", true);
					intent.putExtras(bundle);
					splash.activity.startActivity(intent);
					splash.recordClickOnce();
				} catch (Exception e) {
					SubutilAdapterHelper.openUrl(splash.activity,
							splash.configInterface.getSubutilConfigCenter().adsMogoConfigDataList
									.getCurConfigData().getUrlList(), splash.clickLink);
					splash.recordClickOnce();
					splash.startCloseTimer();
				}
				break;
			case 2:
				// This download type starts the download service with a prompt flag of 0 and no
				// package name, unlike the laType 2 branch below.
				SubutilUtilTool.startDownloadService(0, splash.clickLink, splash.appName, splash.activity, "", "", "", "",
						splash.configInterface.getSubutilConfigCenter().adsMogoConfigDataList
								.getCurConfigData().getUrlList());
				splash.recordClickOnce();
				splash.startCloseTimer();
				break;
			case 3: {
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				splash.activity.startActivity(intent);
				splash.recordClickOnce();
				splash.startCloseTimer();
				break;
			}
			// The video and audio types differ only in the MIME type sent with the link.
			case 4: {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(splash.clickLink));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.parse(splash.clickLink), "video/*");
				splash.activity.startActivity(intent);
				splash.recordClickOnce();
				splash.startCloseTimer();
				break;
			}
			case 5: {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(splash.clickLink));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.parse(splash.clickLink), "audio/*");
				splash.activity.startActivity(intent);
				splash.recordClickOnce();
				splash.startCloseTimer();
				break;
			}
			case 6:
				SubutilAdapterHelper.openUrl(splash.activity,
						splash.configInterface.getSubutilConfigCenter().adsMogoConfigDataList
								.getCurConfigData().getUrlList(), splash.clickLink);
				splash.recordClickOnce();
				splash.startCloseTimer();
				break;
			// A link containing a scheme separator opens as a view intent; otherwise the stored
			// package is launched. If no launch intent exists, the null result makes addFlags
			// throw into the catch, which shows a toast, and the click is still counted.
			case 7:
				try {
					if (splash.clickLink.contains("://")) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(uri);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						splash.activity.startActivity(intent);
					} else {
						Intent launchIntent = splash.activity.getPackageManager()
								.getLaunchIntentForPackage(splash.packageName);
						launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						splash.activity.startActivity(launchIntent);
					}
				} catch (Exception e) {
					com.lemon.subutil.util.L.w("AdsMOGO SDK", "onclick open activity err:" + e);
					Toast.makeText(splash.activity, "打开应用失败", Toast.LENGTH_SHORT).show();
				}
				splash.recordClickOnce();
				splash.startCloseTimer();
				break;
			// Unknown link types act only on a non-empty link, so an empty link counts no click
			// and starts no timer.
			default:
				if (splash.clickLink != null && !splash.clickLink.equals("")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(splash.clickLink));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					splash.activity.startActivity(intent);
					splash.recordClickOnce();
					splash.startCloseTimer();
				}
				break;
			}
			break;
		// Category 2000 chooses by laType through a chain of ifs, each ending in break. An
		// unmatched laType, including the stored default 0, reaches the plain view intent at the
		// end.
		case 2000: {
			// laType 1 and laType 4 both send ACTION_SENDTO with the link, but only laType 4
			// catches a failure to start the activity.
			if (splash.laType == 1) {
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				splash.activity.startActivity(intent);
				splash.recordClickOnce();
				splash.startCloseTimer();
				break;
			}
			if (splash.laType == 2) {
				// This branch passes promptInstall and packageName to the download service,
				// whereas the linkType 2 branch above passes 0 and empty strings.
				SubutilUtilTool.startDownloadService(splash.promptInstall, splash.clickLink, splash.appName,
						splash.activity, splash.packageName, "", "", "",
						splash.configInterface.getSubutilConfigCenter().adsMogoConfigDataList
								.getCurConfigData().getUrlList());
				splash.recordClickOnce();
				splash.startCloseTimer();
				break;
			}
			if (splash.laType == 3) {
				com.lemon.subutil.util.L.d("AdsMOGO SDK", " La_type : 3");
				// Only the openUrl fallback starts the close timer. If it also fails, no click is
				// counted.
				try {
					Intent intent = new Intent(splash.activity, SubutilWebView.class);
					Bundle bundle = new Bundle();
					bundle.putString("link", splash.clickLink);
					bundle.putString("mogo_title", splash.appName);
					bundle.putString("sendClickSingleton", "");
					bundle.putBoolean("isSplash", true);
					intent.putExtras(bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					splash.activity.startActivity(intent);
					splash.recordClickOnce();
				} catch (Exception e) {
					try {
						SubutilAdapterHelper.openUrl(splash.activity,
								splash.configInterface.getSubutilConfigCenter().adsMogoConfigDataList
										.getCurConfigData().getUrlList(), splash.clickLink);
						splash.recordClickOnce();
						splash.startCloseTimer();
					} catch (Exception e1) {
						com.lemon.subutil.util.L.e("AdsMOGO SDK", "s2s startActivity err:" + e1);
					}
				}
				break;
			}
			if (splash.laType == 4) {
				// A failed start is only logged; the click is still counted and the close timer
				// still runs.
				try {
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					splash.activity.startActivity(intent);
				} catch (Exception e) {
					com.lemon.subutil.util.L.e("AdsMOGO SDK", "Can't sms:" + e);
				}
				splash.recordClickOnce();
				splash.startCloseTimer();
				break;
			}
			if (splash.laType == 5) {
				com.lemon.subutil.util.L.e("AdsMOGO SDK", uri + "\u3000");
				try {
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					splash.activity.startActivity(intent);
				} catch (Exception e) {
					com.lemon.subutil.util.L.e("AdsMOGO SDK", " Can't call:" + e);
				}
				splash.recordClickOnce();
				splash.startCloseTimer();
				break;
			}
			if (splash.laType == 7) {
				try {
					// Failures from openUrl are only logged, and the click is counted either way.
					SubutilAdapterHelper.openUrl(splash.activity,
							splash.configInterface.getSubutilConfigCenter().adsMogoConfigDataList
									.getCurConfigData().getUrlList(), splash.clickLink);
				} catch (Exception e) {
					com.lemon.subutil.util.L.e("AdsMOGO SDK", "s2s startActivity err:" + e);
				}
				splash.recordClickOnce();
				splash.startCloseTimer();
				break;
			}
			if (splash.laType == 10) {
				// The suffix test is case-insensitive, so ".MP4" also plays as video. Other links
				// go through openUrl.
				if (splash.clickLink.toLowerCase().endsWith(".mp3")) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.parse(splash.clickLink), "audio/*");
					splash.activity.startActivity(intent);
					splash.recordClickOnce();
				} else if (splash.clickLink.toLowerCase().endsWith(".mp4")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "video/*");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					splash.activity.startActivity(intent);
					splash.recordClickOnce();
				} else {
					SubutilAdapterHelper.openUrl(splash.activity,
							splash.configInterface.getSubutilConfigCenter().adsMogoConfigDataList
									.getCurConfigData().getUrlList(), splash.clickLink);
					splash.recordClickOnce();
				}
				splash.startCloseTimer();
				break;
			}
			// Same handling as linkType 7 above: a link with a scheme is viewed, otherwise the
			// stored package is launched, with a toast if that fails.
			if (splash.laType == 11) {
				try {
					if (splash.clickLink.contains("://")) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(uri);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						splash.activity.startActivity(intent);
					} else {
						Intent launchIntent = splash.activity.getPackageManager()
								.getLaunchIntentForPackage(splash.packageName);
						launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						splash.activity.startActivity(launchIntent);
					}
				} catch (Exception e) {
					com.lemon.subutil.util.L.w("AdsMOGO SDK", "onclick open activity err:" + e);
					Toast.makeText(splash.activity, "打开应用失败", Toast.LENGTH_SHORT).show();
				}
				splash.recordClickOnce();
				splash.startCloseTimer();
				break;
			}
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(uri);
			splash.activity.startActivity(intent);
			splash.recordClickOnce();
			splash.startCloseTimer();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 3秒后执行跳转任务
	 */
	final void startCloseTimer() {
		// Each call creates its own Timer, hands it to the JumpTimerTask, and replaces the
		// timerTask field with the new task. The delay is fixed at 3000 ms.
		Timer localTimer = new Timer();
		localTimer.schedule(timerTask = new JumpTimerTask(this, localTimer),
				3000L);
	}

    /**
     * 只统计一次点击
     */
    final void recordClickOnce() {
        // Only the first call forwards the ration to splashCore.countClick. Later calls from any
        // click branch are ignored because the flag is never reset.
        if (!clickCounted) {
            clickCounted = true;
			splashCore.countClick(ration);
        }
    }

	public final boolean clearCache() {
		// The preference file is cleared only when the image file exists, and the method returns
		// false whether or not anything was removed.
		String cacheFilePath = activity.getApplicationInfo().dataDir + "/"
				+ SubutilUtilTool.getCacheFileName(slotKey + adCategory);
		File file = new File(cacheFilePath);
		if (file.exists()) {
			activity.getSharedPreferences(
					(new StringBuilder()).append(slotKey).append(adCategory)
							.toString(), 0).edit().clear().commit();
			boolean isDelete = file.delete();
			com.lemon.subutil.util.L.d("AdsMOGO SDK", (new StringBuilder())
					.append("delete splash cache").append(isDelete).toString());
		}
		return false;
	}

	public static SubutilConfigData loadConfigFromPrefs(Context context, String appKey,
			String versionName, String curdate) {
		// Config JSON is stored under one key built from the app key, version name, date and
		// "config"; for example, "k", "1.0" and "d" give "k1.0dconfig". saveConfigToPrefs writes
		// the same key.
		SharedPreferences appPreferences = context.getSharedPreferences(appKey,
				android.content.Context.MODE_PRIVATE);
		String configJson = appPreferences.getString(
				(new StringBuilder()).append(appKey).append(versionName)
						.append(curdate).append("config").toString(), "");

		// An empty stored value or an empty curdate returns null without any parsing.
		if (TextUtils.isEmpty(configJson) || TextUtils.isEmpty(curdate)) {
			return null;
		} else {
			return SubutilAdapterHelper.parseConfig(configJson, curdate);
		}
	}

	public static void saveConfigToPrefs(Context context, String appKey,
			String versionName, String curdate, String json) {
		SharedPreferences appPreferences = context.getSharedPreferences(appKey,
				android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = appPreferences.edit();
		editor.putString(
				(new StringBuilder()).append(appKey).append(versionName)
						.append(curdate).append("config").toString(), json);
		// commit writes synchronously, so the value is stored by the time this method returns.
		editor.commit();
	}

	/**
	 * Converts JSON array text into a list of its elements as strings, so '["a","b"]' gives [a,
	 * b]. Empty input or malformed JSON gives null, so the count lists may be null.
	 */
	private static ArrayList parseUrlList(String urlList) {
		String jsonArrayStr = "";
		try {
			if (!TextUtils.isEmpty(urlList)) {
				JSONArray jsonArray = new JSONArray(urlList);
				int size = jsonArray.length();
				ArrayList array = new ArrayList();
				for (int i = 0; i < size; i++) {
					jsonArrayStr = jsonArray.getString(i);
					array.add(jsonArrayStr);
				}
				return array;
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static SubutilNativeConfigData parseConfigJson(String json,
			String countryCode) {
		// A config is returned only when both the extra object and the ration list were parsed.
		// Any JSONException leaves one of them null, and then the result is null.
		SubutilNativeConfigData config = new SubutilNativeConfigData();
		ArrayList rationList = null;
		Extra extra = null;
		if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(countryCode)) {
			try {
				L.d_developer("AdsMOGO SDK", "parseJson is :" + json
						+ " \n countryCode is :" + countryCode);
				JSONObject jsonObject = new JSONObject(json);
				// The extra object is read from "app", or from "extra" when that key is missing.
				// If both are missing, the second lookup's JSONException goes to the outer catch.
				try {
					extra = parseExtra(jsonObject.getJSONObject("app"));
				} catch (Exception e) {
					extra = parseExtra(jsonObject.getJSONObject("extra"));
				}
				// Rations are read from "rts" and then from "rations" in the same way;
				// parseRations itself never returns null.
				try {
					rationList = parseRations(jsonObject.getJSONArray("rts"));
				} catch (Exception e) {
					rationList = parseRations(jsonObject
							.getJSONArray("rations"));
				}
			} catch (JSONException e) {
				L.e("AdsMOGO SDK",
						"Unable to parse response from JSON. This may or may not be fatal.",
						e);
			} catch (NullPointerException e) {
				L.e("AdsMOGO SDK",
						"Unable to parse response from JSON. This may or may not be fatal.",
						e);
			}
			if (extra == null || rationList == null || countryCode == null) {
				config = null;
			} else {
				config.setExtra(extra);
				config.setRationList(rationList);
				config.setCountryCode(countryCode);
			}
		} else {
			L.i("AdsMOGO SDK",
					"parseConfigurationString json or countryCode is null");
			config = null;
		}
		return config;
	}

	/**
	 * Each field is read on its own, trying a short key, often a long key, and then a default, so
	 * one bad field does not stop the others. The returned Extra is never null.
	 */
	public static Extra parseExtra(JSONObject extraJson) {
		Extra extra = new Extra();
		try {
			try {
				// insc falls back to "c", the same key cycleTime reads first, and defaults to 30.
				extra.insc = extraJson.getInt("insc");
			} catch (Exception e) {
				try {
					extra.insc = extraJson.getInt("c");
				} catch (Exception e2) {
					extra.insc = 30;
				}
			}
			try {
				extra.adn = extraJson.getInt("adn");
			} catch (Exception e) {
				extra.adn = -1;
			}
			try {
				extra.transitionResult = extraJson.getInt("tr");
			} catch (Exception e) {
				extra.transitionResult = 0;
			}
			try {
				extra.ib = extraJson.getInt("ib");
			} catch (Exception e) {
				extra.ib = 1;
			}
			try {
				// ach is given in seconds and stored in milliseconds, so 5 becomes 5000; a missing
				// value gives 0.
				extra.ach = extraJson.getInt("ach") * 1000;
			} catch (Exception e) {
				L.w("AdsMOGO SDK", "No ach node");
				extra.ach = 0;
			}
			try {
				extra.cn = extraJson.getInt("cn");
			} catch (Exception e) {
				extra.cn = 1;
			}
			try {
				extra.inbis = extraJson.getString("inbis");
			} catch (Exception e) {
				extra.inbis = "";
			}
			try {
				// Each element is cast to String. A non-string element stops the loop at that
				// index, and the URLs added before it stay in js_url.
				JSONArray jsurl_arr = extraJson.getJSONArray("jsurl");
				for (int i = 0; i < jsurl_arr.length(); i++) {
					extra.js_url.add((String) jsurl_arr.get(i));
				}
			} catch (Exception e) {
				L.w("AdsMOGO SDK", "jsurl");
			}

			try {
				extra.cycleTime = extraJson.getInt("c");
			} catch (Exception e) {
				try {
					extra.cycleTime = extraJson.getInt("cycle_time");
				} catch (Exception e2) {
					extra.cycleTime = 30;
				}
			}
			try {
				extra.bai = extraJson.getInt("bai");
			} catch (Exception e) {
				extra.bai = 1;
			}
			try {
				extra.locationOn = extraJson.getInt("l");
			} catch (Exception e) {
				try {
					extra.locationOn = extraJson.getInt("location_on");
				} catch (Exception e2) {
					extra.locationOn = 1;
				}
			}
			try {
				extra.transition = extraJson.getInt("t");
			} catch (Exception e) {
				try {
					extra.transition = extraJson.getInt("transition");
				} catch (Exception e2) {
					extra.transition = 6;
				}
			}
			try {
				extra.improveClick = extraJson.getInt("clk");
			} catch (Exception e) {
				try {
					extra.improveClick = extraJson.getInt("improve_click");
				} catch (Exception e2) {
					extra.improveClick = 1;
				}
			}
			try {
				extra.closeAdOn = extraJson.getInt("clo");
			} catch (Exception e) {
				try {
					extra.closeAdOn = extraJson.getInt("closead_on");
				} catch (Exception e2) {
					extra.closeAdOn = 0;
				}
			}
			try {
				extra.adFirst = extraJson.getInt("adf");
			} catch (Exception e) {
				extra.adFirst = 0;
			}
			try {
				extra.timestamp = extraJson.getString("ts");
			} catch (Exception e) {
				try {
					extra.timestamp = extraJson.getString("timestamp");
				} catch (Exception e2) {
					extra.timestamp = "";
				}
			}
			try {
				// An empty "ver" gives -1. A present but non-numeric value throws in
				// Integer.valueOf and falls back to "version", and then to -1.
				if (TextUtils.isEmpty(extraJson.getString("ver"))) {
					extra.version = -1;
				} else {
					extra.version = Integer.valueOf(extraJson.getString("ver"));
				}
			} catch (Exception e) {
				try {
					if (TextUtils
							.isEmpty(extraJson.getString("version"))) {
						extra.version = -1;
					} else {
						extra.version = Integer.valueOf(extraJson
								.getString("version"));
					}
				} catch (Exception e2) {
					extra.version = -1;
				}
			}
			try {
				// Same pattern as the version: "sdk", then "sdkver", with 0 for an empty value or
				// a failure.
				if (TextUtils.isEmpty(extraJson.getString("sdk"))) {
					extra.SDKversion = 0;
				} else {
					extra.SDKversion = Integer
							.valueOf(extraJson.getString("sdk"));
				}
			} catch (Exception e) {
				try {
					if (TextUtils.isEmpty(extraJson
							.getString("sdkver"))) {
						extra.SDKversion = 0;
					} else {
						extra.SDKversion = Integer.valueOf(extraJson
								.getString("sdkver"));
					}
				} catch (Exception e2) {
					extra.SDKversion = 0;
				}
			}
			try {
				extra.packageName = extraJson.getString("pk");
			} catch (Exception e) {
				try {
					extra.packageName = extraJson
							.getString("package");
				} catch (Exception e2) {
					extra.packageName = "";
				}
			}
			try {
				// "bc" is taken as given. The fallback reads "background_color_rgb" as a JSON
				// object string with red, green and blue ints and builds an uppercase hex string,
				// defaulting to "000000".
				extra.bgColor = extraJson.getString("bc");
			} catch (Exception e) {
				try {
					String bgColor_rgb = extraJson
							.getString("background_color_rgb");
					JSONObject rgb = new JSONObject(bgColor_rgb);
					extra.bgColor = toHexColor(rgb.getInt("red"),
							rgb.getInt("green"), rgb.getInt("blue"));
					L.i("AdsMOGO SDK", "background_color is :"
							+ extra.bgColor);
				} catch (Exception e2) {
					extra.bgColor = ("000000");
				}
			}
			try {
				extra.textColor = extraJson.getString("tc");
			} catch (Exception e) {
				try {
					String textColor_rgb = extraJson
							.getString("text_color_rgb");
					JSONObject rgb = new JSONObject(textColor_rgb);
					extra.textColor = toHexColor(rgb.getInt("red"),
							rgb.getInt("green"), rgb.getInt("blue"));
					L.i("AdsMOGO SDK", "text_color is :"
							+ extra.textColor);
				} catch (Exception e2) {
					extra.textColor = "FFFFFF";
				}
			}

			try {
				// Only an explicit 0 turns cl off; any other number, or a missing key, leaves it
				// true.
				if (extraJson.getInt("cl") == 0) {
					extra.cl = (false);
				} else {
					extra.cl = (true);
				}
			} catch (Exception e) {
				extra.cl = (true);
			}

			try {
				extra.br = extraJson.getString("br");
			} catch (Exception e) {
				extra.br = "";
			}
		} catch (Exception e) {
			L.e(
					"AdsMOGO SDK",
					"Exception in parsing config.extra JSON. This may or may not be fatal.",
					e);
		}
		return extra;
	}

	/**
	 * Masks to the low 8 bits and pads to two uppercase hex digits, so 10 gives "0A", 300 gives
	 * "2C" and -1 gives "FF".
	 */
	private static String toHexByte(int c) {

		String str = "00";
		try {
			StringBuilder sb = new StringBuilder(Integer.toHexString(c & 0xFF));
			while (sb.length() < 2) {
				sb.insert(0, "0");
			}
			str = sb.toString().toUpperCase();
		} catch (Exception e) {
		}
		return str;
	}

	/**
	 * Concatenates three bytes with no prefix, so (255, 128, 0) gives "FF8000".
	 */
	private static String toHexColor(int r, int g, int b) {
		return toHexByte(r) + toHexByte(g) + toHexByte(b);
	}
	
	/**
	 * Each JSON object becomes a native Ration, read through short keys with long-key fallbacks.
	 * If both keys for id, type, name, weight, priority or key are missing, the JSONException ends
	 * the whole loop: earlier rations are kept and later ones dropped. The list is then sorted by
	 * Ration's natural order.
	 */
	public static ArrayList parseRations(JSONArray jsonRations) {
		int i = 0;
		JSONObject jo = null;
		com.lemon.subutil.natives.model.Ration ration = null;
		ArrayList rationList = new ArrayList();
		try {
			while (i < jsonRations.length()) {
				if ((jo = jsonRations.getJSONObject(i)) != null) {
					ration = new com.lemon.subutil
							.natives.model.Ration();
					try {
						ration.ate = jo.getInt("ate");
					} catch (Exception e) {
						ration.ate = -1;
					}
					try {
						ration.nid = jo.getString("id");
					} catch (Exception e) {
						ration.nid = jo.getString("nid");
					}
					int type = 0;
					try {
						type = jo.getInt("ty");
					} catch (Exception e) {
						type = jo.getInt("type");
					}
					// Types from 1000 to 1499 inclusive set isS2s, so 1200 does and 1500 does not.
					if (type >= 1000 && type < 1500) {
						ration.isS2s = true;
					}
					ration.type = type;
					try {
						ration.name = jo.getString("n");
					} catch (Exception e) {
						ration.name = jo.getString("nname");
					}
					try {
						ration.weight = jo.getInt("w");
					} catch (Exception e) {
						ration.weight = jo.getInt("weight");
					}
					try {
						ration.priority = jo.getInt("p");
					} catch (Exception e) {
						ration.priority = jo.getInt("priority");
					}

					try {
						// Any non-zero value under "t" or "testmodel" sets testmodel; if both keys
						// are missing it is false.
						int isTest = jo.getInt("t");
						if (isTest == 0) {
							ration.testmodel = false;
						} else {
							ration.testmodel = true;
						}
					} catch (Exception e) {
						try {
							int isTest = jo.getInt("testmodel");
							if (isTest == 0) {
								ration.testmodel = false;
							} else {
								ration.testmodel = true;
							}
						} catch (Exception e2) {
							ration.testmodel = false;
						}
					}

					try {
						ration.key = jo.getString("k");
					} catch (Exception e) {
						ration.key = jo.getString("key");
					}
					try {
						// "to" is in seconds and stored in milliseconds. When it is missing,
						// timeOut keeps whatever value the Ration constructor set.
						int timeout = jo.getInt("to");
						ration.timeOut = timeout * 1000;
					} catch (Exception e) {
						
					}
					rationList.add(ration);
					ration = null;
					jo = null;
				}
				i++;
			}
		} catch (JSONException e) {
			L.e("AdsMOGO SDK", "JSONException in parsing config.rations JSON. This may or may not be fatal.",
					e);
		}
		Collections.sort(rationList);
		return rationList;
	}

	/**
	 *  读取保存的浏览器列表
	 * @param activity
	 */
	public static List loadBrowserList(Context activity){
		List<String> browsers = null;
		com.lemon.subutil.util.L.i("AdsMOGO SDK", "读取浏览器列表");
		try {
			SharedPreferences browserData = activity.getSharedPreferences("browserlist",
					android.content.Context.MODE_PRIVATE);
			int userSize = browserData.getInt("size",0);
			if(userSize <= 0){
				return null;
			}else{
				browsers = new ArrayList<String>();
				for(int i=0;i<userSize;i++){
					browsers.add(browserData.getString("br_"+i, ""));
					com.lemon.subutil.util.L.i("AdsMOGO SDK", browserData.getString("br_"+i, ""));
				}
			}
		} catch (Exception e) {
			com.lemon.subutil.util.L.e("AdsMOGO SDK", e.getMessage());
		}
		return browsers;
	}
	
	/**
	 * Decodes the stream as GBK and keeps every line that is not blank after trimming, stored
	 * untrimmed. The stream is not closed here; saveBrowserList closes it after the call. A read
	 * error returns the lines gathered so far.
	 */
	public static List readLines(InputStream inputStream) {

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(inputStream,
					"gbk"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		List list = new ArrayList();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				if (!line.trim().equals("")) {
					list.add(line);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * The download runs only when date differs from the stored "date", and it fetches
	 * urlBrowserList followed by date and ".txt". The connection is opened synchronously on the
	 * calling thread.
	 */
	public static void saveBrowserList(Context activity,String date){
		com.lemon.subutil.util.L.i("AdsMOGO SDK", "写入浏览器列表");
		if(date!=null&&!date.trim().equals("")){
			SharedPreferences browserData = activity.getSharedPreferences("browserlist",
					android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor browserEditer = browserData.edit();
			String oldDate = browserData.getString("date", "");
			int userSize = browserData.getInt("size",0);
			if(!oldDate.equals(date.trim())){
			String url = SubutilRequestDomain.urlBrowserList+date+".txt";
				try{
				URL urls = new URL(url);
				InputStream is = urls.openConnection().getInputStream();
				List browser_list = readLines(is);
				is.close();
				// Old entries are replaced only when the download produced at least one line. A
				// failed or empty download keeps the previous list and date, so a later call with
				// the same date tries again.
				if(browser_list.size()>0){
					// Removes keys up to the old size, so stale br_ entries beyond the new count
					// do not remain.
					for(int i =0;i<userSize;i++){
						browserEditer.remove("br_"+i);
					}
					browserEditer.remove("size");
					browserEditer.putInt("size", browser_list.size());
					for(int i =0;i<browser_list.size();i++){
						browserEditer.putString("br_"+i, (String) browser_list.get(i));
						com.lemon.subutil.util.L.i("AdsMOGO SDK", (String) browser_list.get(i));
					}
					browserEditer.remove("date");
					browserEditer.putString("date", date);
					browserEditer.commit();
				}
				}catch (Exception e) {
					com.lemon.subutil.util.L.e("AdsMOGO SDK", e.getMessage());
				}
			}
		}
	}
}
