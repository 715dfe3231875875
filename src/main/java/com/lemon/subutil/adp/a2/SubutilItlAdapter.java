/*
 * Serves interstitial ads from a server-to-server response. handle() gathers the config interface,
 * activity, screen density and WebView user agent, arms a timeout and starts HandleThread on a
 * worker thread. buildRequestUrl, buildPostParams and postS2sRequest form the request, and
 * parseS2sXml turns the XML reply into an S2sAdResponse that the other methods read through the
 * shared adInfo field. loadAdView prepares a pop dialog, an RM WebView or an AdWebView, and
 * showInterstitialAd later displays it, a network ad through networkManager, or a video activity.
 * onAdClick routes clicks by landing type, and sendInterstitialRequestResult reports the outcome;
 * handle() must run first because it sets configInterface, configCenter and activity, which later
 * steps dereference.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.adp.SubutilAdapterHelper;
import com.lemon.subutil.ads.AdWebView;
import com.lemon.subutil.ads.MraidController;
import com.lemon.subutil.ads.ShowFullScreenDialog;
import com.lemon.subutil.ads.ShowInfoDialog;
import com.lemon.subutil.ads.SubutilWebView;
import com.lemon.subutil.controller.ClickRegistry;
import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.controller.WebViewRegistry;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.encryption.MD5;
import com.lemon.subutil.itl.PopDialogHelper;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.itl.SubutilInterstitial;
import com.lemon.subutil.itl.SubutilInterstitialCore;
import com.lemon.subutil.itl.VideoAdRegistry;
import com.lemon.subutil.model.obj.Extra;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.model.obj.S2sAdResponse;
import com.lemon.subutil.mriad.view.SubutilRMWebView;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.RepeatCheck;
import com.lemon.subutil.util.SubutilContent;
import com.lemon.subutil.util.SubutilRequestDomain;
import com.lemon.subutil.util.SubutilScreenCalc;
import com.lemon.subutil.util.SubutilUtil;
import com.lemon.subutil.util.SubutilUtilTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Relies on members it does not declare, such as adsMogoConfigInterfaceReference,
 * adsMogoInterstitialCoreReference, RIBInterstitialCount, the core listeners, startTimer and
 * TIMEOUT_TIME. Nearly every method re-reads the activity through the config interface's weak
 * reference, so each one must cope with the activity having gone away.
 */
public class SubutilItlAdapter extends SubutilAdapter {
	
	/**
	 * Snapshot of the ration's nid taken at construction. parseS2sXml can overwrite
	 * getRation().nid and getRation().type, so sendInterstitialRequestResult(false) copies this
	 * value and adType back to leave the ration as it was before the request.
	 */
	private String nid = "";
	private int adType = 0;
	/**
	 * Starts as extra.ach from handle(). showInterstitialAd replaces it with adInfo.getAch() *
	 * 1000 when the response carries a non-zero value, so a response ach of 5 becomes 5000. Any
	 * non-zero value makes the full-screen dialog call startThread.
	 */
	private int ach = 0;
	/**
	 * Taken from extra.ib in handle() and passed unchanged to ShowFullScreenDialog together with
	 * ach.
	 */
	private int interval = 1;
	
	/**
	 * Filled in handle() from a temporary WebView's settings and sent as form field P11. If that
	 * WebView cannot be created it stays the empty string.
	 */
	private String userAgent = "";
	/**
	 * Holds either a SubutilRMWebView, for rm == 1 responses that reference mraid.js, or an
	 * AdWebView. Every bridge report first checks instanceof AdWebView, so RM ads send none of
	 * those reports.
	 */
	WebView webView;
	/**
	 * Assigned in handle() and again in showApiAd. It is sent as P30 and scales the 30-unit
	 * loading spinner in showInterstitialAd.
	 */
	private double density;
	
	/**
	 * Stays -1 until loadAdView sets it: 0 for RM ads and ad_url ads, and 0 or 1 for ad_html ads
	 * depending on whether the HTML contains the load-action URL.
	 */
	int loadState = -1;
	int retryCount = 0;
	
	/** true：横屏 */
	private boolean isHorizontal = false;
	
	/**
	 * Assigned by handle() and refreshed by onAdClick. showInterstitialAd builds its progress
	 * views from this field, not from its own local activity.
	 */
	Activity activity;
	MraidController mraidController;
	S2sAdResponse adInfo;
	/**
	 * Takes three %s arguments: scheme, host label and domain label. Passing "\"http" as the
	 * scheme puts an opening quote in front of the URL, which the mraid.js rewrite in loadAdView
	 * needs.
	 */
	String domainFormat = "%s://%s.%s.com";
	/**
	 * Set to true only when parseS2sXml meets an ad_pop element and never reset afterwards. It
	 * switches loadAdView, showInterstitialAd and sendInterstitialShowSucceed to the pop-dialog
	 * path.
	 */
	boolean isPopAd = false;
	SubutilConfigInterface configInterface;
	SubutilConfigCenter configCenter;
	ShowFullScreenDialog fullScreenDialog;
	RelativeLayout loadingLayout;
	/**
	 * Created lazily in showSdkAd, only when the response lists networks, and then reused. Null
	 * means the ad is served directly from adInfo.
	 */
	InterstitialNetworkManager networkManager;
	PopDialogHelper popDialogHelper;
	/**
	 * rationKey and macAddress are written by buildPostParams and appId by buildRequestUrl.
	 * postS2sRequest signs with all three, so buildRequestUrl must run before postS2sRequest, and
	 * buildPostParams must run before the Signature header is computed.
	 */
	private String rationKey;
	private String macAddress;
	private String appId;
	
	/**
	 * Copies nid and type out of the ration before any response can change them, so a failed
	 * request can restore them.
	 */
	public SubutilItlAdapter(SubutilConfigInterface adsMogoConfigInterface, Ration ration) { 
		super(adsMogoConfigInterface, ration);
		this.nid = ration.nid;
		this.adType = ration.type;
		
		L.d("AdsMOGO SDK", "start SubutilItlAdapter");
		
	}
	
	/**
	 * Script bodies set by loadInterstitialJs. sendHandshake calls jsList.size(), so
	 * loadInterstitialJs must have assigned a list first.
	 */
	private List jsList = null;

	/**
	 * Receives what == 1 from showApiAd when the ad is a video.
	 */
	private Handler handler = new MessageHandler(this);
	
//	get相关
	private String requestUrlFormat = "https://api2.%s%s/ad/%s/%s/%s?imei=%s&anid=%s&mac=%s&uuid=%s";
	
	/**
	 * Scans the response once with a pull parser. The holder is created at the MogoADJson start
	 * tag, and the text of the elements named elemPn and elemOpt is stored in it. Matching tags
	 * that appear before the root are ignored, a later duplicate overwrites an earlier one, and
	 * any parse exception makes the method return null.
	 */
	private S2sXmlHolder parseMogoXml(InputStream inputStream, String elemPn, String elemOpt) {
		
		S2sXmlHolder s2sXmlHolder = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(inputStream, "UTF-8");
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				// For non-tag events such as text, getName() returns null. Comparing from the
				// literal or from elemPn keeps that null from throwing.
				String name = parser.getName();
				switch (type) {
				case XmlPullParser.START_TAG:
					if ("MogoADJson".equals(name)) {
						s2sXmlHolder = new S2sXmlHolder(this);
					} else if(elemPn.equals(name)) {
						if(s2sXmlHolder!=null) {
							s2sXmlHolder.setPn(parser.nextText());
						}
					} else if(elemOpt.equals(name)){
						if(s2sXmlHolder!=null) {
							s2sXmlHolder.setOpt(parser.nextText());
						}
					}
				}
				type = parser.next();
			}
		} catch (Exception e) {
			s2sXmlHolder = null;
		}
		return s2sXmlHolder;
	}
	
	/**
	 * 提取XML中指定tag数据
	 */
	private static String extractXmlTag(String tag, String xml) {
		String extractString = "";
		try {
			if (xml.indexOf("<" + tag + ">") != -1) {
				String[] subString = xml.split("<" + tag + ">");
				if (subString != null && subString.length > 1) {
					subString = subString[1].split("</" + tag + ">");
					if (subString != null && subString.length > 0) {
						extractString = subString[0];
					}
				}
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", e.getMessage());
		}
		// The empty-string check keeps a missing tag from turning into an empty "<tag></tag>"
		// pair.
		if (!extractString.equals("") && !tag.equals("ad2")) {
			extractString = "<" + tag + ">" + extractString + "</" + tag + ">";
		}
		return extractString;
	}
	
	/**
	 * hashmap转json字符串
	 */
	private static String mapToJson(HashMap hashMap) {
		String jsonString = null;
		if(hashMap!=null) {
			try {
				JSONObject jObject = new JSONObject(hashMap);
				jsonString = jObject.toString();
			} catch (Exception e) {
			}
		}
		return jsonString;
	}

	/**
	 * post请求s2s接口
	 */
	final String postS2sRequest(String url) {
		String result = null;
	
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_TIME);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_TIME);
		HttpClient httpClient = new DefaultHttpClient(params); 
		HttpPost httpPost = new HttpPost(url); 

		httpPost.setHeader("AuthKey", "mogo_sdk");
		ArrayList<BasicNameValuePair> writeData = buildPostParams();

		// The MD5 digest covers, in order, a constant, appId, the ration type, rationKey and
		// macAddress. The last two are current only because buildPostParams ran on the line above.
		httpPost.setHeader("Signature", MD5.MD5Encode("338"+appId+getRation().type+rationKey+macAddress));
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(writeData, "UTF-8"));
			HttpResponse httpResp = httpClient.execute(httpPost);
			if (httpResp.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResp.getEntity());
			}else
			{
				L.e("AdsMOGO SDK", "S2S StatusCode :" + httpResp.getStatusLine().getStatusCode());
			}
		} catch (Exception e1) {
			L.e("AdsMOGO SDK", "httpRequesGetHtml err:" + e1);
		}
		return result;
	}
	
	/**
	 * 展示api广告
	 */
	final void showApiAd()
	{
		L.i("AdsMOGO SDK", "s2sShowApiAd");
		if(adInfo!=null && adInfo.getVideoType()==8)
		{
			if(adInfo.getNetworks()!=null)
			{
				adInfo.setNetworks(null);
			}
			getRation().isVideo = 1;
			Message mHandlerMessage = new Message();
			mHandlerMessage.what = 1;
			handler.sendMessage(mHandlerMessage);
		}
		else
		{
			getRation().isVideo = 0;
			// The wh field is expected as "width,height", for example "480,800". Without at least
			// two parts the defaults of 320 by 400 stay.
			int imgW = 320, imgH = 400;
			
			if(!TextUtils.isEmpty(adInfo.getWh()))
			{
				String[] imgWHArr = adInfo.getWh().split(",");
				if(imgWHArr.length>1)
				{
					try
					{
						// The width is parsed into a temporary first, so imgW changes only when
						// both numbers parse. If the height fails, the catch puts imgH back to 400
						// and the width keeps its earlier value.
						int parsedW = Integer.parseInt(imgWHArr[0]);
						imgH = Integer.parseInt(imgWHArr[1]);
						imgW = parsedW;
					}
					catch(Exception e)
					{
						imgH = 400;
					}
				}
			}
			
			density = SubutilScreenCalc.getDensity((Activity) ((SubutilConfigInterface) adsMogoConfigInterfaceReference.get()).getActivityReference().get());
			imgW = SubutilScreenCalc.convertToScreenPixels(imgW, density);
			imgH = SubutilScreenCalc.convertToScreenPixels(imgH, density);
			
			Handler handler = ((SubutilConfigInterface) adsMogoConfigInterfaceReference.get()).getHandler();
			if(handler!=null) {
				handler.post(new ShowAdTask(this));
			}
			
		}
	}
	
	/**
	 * 响应广告点击，打开落地页
	 * @param clickUrl
	 */
	final void onAdClick(String clickUrl) {
		try {
			activity = (Activity) ((SubutilConfigInterface) adsMogoConfigInterfaceReference.get()).getActivityReference().get();
			
		} catch (Exception e) {
		}
		if (activity != null && adInfo!=null && !TextUtils.isEmpty(clickUrl)) {
			Uri uri = Uri.parse(clickUrl);
			List list = ((SubutilConfigInterface) adsMogoConfigInterfaceReference.get())
					.getSubutilConfigCenter().adsMogoConfigDataList.getCurConfigData()
					.getUrlList();
			// The default of 3 is always replaced by one of the two branches below.
			int la_type = 3;
			if (adInfo.isDownloadExtension()) {
				la_type = adInfo.getLa_type2();
			} else {
				la_type = adInfo.getLa_type();
			}
			if (la_type == 1) {
				try {
					Intent intent = new Intent("android.intent.action.SENDTO", uri);
					activity.startActivity(intent);
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "s2s Can't mailto:" + e);
				}
				// reportOpenBrowser(2) marks a target opened outside the in-app browser, while
				// la_type 3 below reports 1 because SubutilWebView handles the page itself.
				if(webView!=null && webView instanceof AdWebView)
				{
					//直接打开不跳转的时候需要发送统计
					((AdWebView) webView).bridge.reportOpenBrowser(2);
				}
				if(!configCenter.getIsJsCount())
				{
					sendInterstitialClickCount();
				}
			} else if (la_type == 2) {
				String mogo_title = "Message";
				String mogo_content = "Are you sure you want to download?";
				String mogo_confirm = "OK";
				String mogo_cancel = "Cancel";
				// A lat of "0" means a direct download, with or without a confirmation dialog. Any
				// other value shows ShowInfoDialog with the app details instead.
				if(adInfo.getLat().trim().equals("0"))
				{
					if(configInterface.getDownloadIsShowDialog())
					{
						// Only the country code "cn", compared case-insensitively, switches the
						// dialog text to Chinese; every other code keeps the English strings.
						if(configCenter.getCountryCode().equalsIgnoreCase("cn"))
						{
							mogo_title = "提示";
							mogo_content = "确定要下载吗?";
							mogo_confirm = "确认";
							mogo_cancel = "取消";
						}
						
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage(mogo_content)
						.setTitle(mogo_title)
						.setPositiveButton(mogo_confirm, new ConfirmDownloadListener(this, clickUrl, list))
						.setNegativeButton(mogo_cancel, new CancelListener(this));
						builder.create();
						builder.show();
						if(webView!=null && webView instanceof AdWebView)
						{
							((AdWebView) webView).bridge.reportAppInstall("", getRation().type+"", adInfo.getTitle(), adInfo.getPromptInstall()+"");
						}
						// Returning here skips the full-screen dialog close at the end of the
						// method. No click count is sent on this path; the ad stays open while the
						// user decides.
						return;
					}
					else
					{
						// Without a confirmation dialog the download service starts straight away,
						// and the ad closes at the end of the method.
						SubutilUtilTool.startDownloadService(adInfo.getPromptInstall(), clickUrl, adInfo.getTitle(), activity, adInfo.getPkg(), adInfo.getIurl(), adInfo.getRurl(), adInfo.getDurl(), list);
						if(webView!=null && webView instanceof AdWebView)
						{
							//直接打开不跳转的时候需要发送统计
							((AdWebView) webView).bridge.reportOpenBrowser(2);
						}
						if(!configCenter.getIsJsCount())
						{
							sendInterstitialClickCount();
						}
					}
				}
				else
				{
					//判断当前的横竖屏
					boolean isLand = false;
					Configuration mConfiguration = activity.getResources().getConfiguration(); //获取设置的配置信息
					int ori = mConfiguration.orientation; //获取屏幕方向
					if (ori == Configuration.ORIENTATION_LANDSCAPE) {
						//横屏
						isLand = true;
						
					} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
						//竖屏
						isLand = false;
					}
					
					if(webView!=null && webView instanceof AdWebView)
					{
						//直接打开不跳转的时候需要发送统计
						((AdWebView) webView).bridge.reportOpenBrowser(2);
					}
					SubutilInterstitialCore core = (SubutilInterstitialCore) adsMogoInterstitialCoreReference.get();
					ShowInfoDialog showInfoDialog = new ShowInfoDialog(activity, adInfo.getAppIcon(), adInfo.getTitle(), adInfo.getApp_desc(), adInfo.getAppImage(), 
							clickUrl, adInfo.getPromptInstall(), adInfo.getPkg(), adInfo.getIurl(), 
							adInfo.getRurl(), adInfo.getDurl(), isLand, configCenter.getPngSize(),new InfoDialogListener(this, core), list);
					showInfoDialog.show();
					if(webView!=null && webView instanceof AdWebView)
					{
						((AdWebView) webView).bridge.reportAppInstall("", getRation().type+"", adInfo.getTitle(), adInfo.getPromptInstall()+"");
					}
				}
			} else if (la_type == 3) {
				if(webView!=null && webView instanceof AdWebView)
				{
					//WebView内部自己跳转的，用notifyClick(1)
					((AdWebView) webView).bridge.reportOpenBrowser(1);
				}
				L.d("AdsMOGO SDK", "s2s La_type : 3");
				// Both registries are keyed by this adapter's toString(). SubutilWebView receives
				// that key as sendClickSingleton so it can find this adapter again. If
				// startActivity fails, only the ClickRegistry entry is removed and the URL is
				// opened through SubutilAdapterHelper instead.
				ClickRegistry.init();
				WebViewRegistry.init();
				String key = toString();
				try {
					WebViewRegistry.getMap().put(key, this);
					ClickRegistry.getMap().put(key, this);
					Intent intent = new Intent(activity, SubutilWebView.class);
					Bundle bundle = new Bundle();
					// The download fields are added only when at least one of durl, iurl, rurl or
					// pkg is non-empty; otherwise the bundle carries only title, promptInstall,
					// link and key.
					if(!TextUtils.isEmpty(adInfo.getDurl())||!TextUtils.isEmpty(adInfo.getIurl())||!TextUtils.isEmpty(adInfo.getRurl())||!TextUtils.isEmpty(adInfo.getPkg()))
					{
						bundle.putString("durl", adInfo.getDurl());
						bundle.putString("iurl", adInfo.getIurl());
						bundle.putString("rurl", adInfo.getRurl());
						bundle.putString("pkg", adInfo.getPkg());
					}
					bundle.putString("mogo_title", adInfo.getTitle());
					bundle.putInt("promptInstall", adInfo.getPromptInstall());
					bundle.putString("link", clickUrl);
					bundle.putString("sendClickSingleton", key);
					intent.putExtras(bundle);
					activity.startActivity(intent);
					if(!configCenter.getIsJsCount())
					{
						sendInterstitialClickCount();
					}
				} catch (Exception e) {
					try
					{
						ClickRegistry.getMap().remove(key);
						SubutilAdapterHelper.openUrl(activity, list, clickUrl);
						if(webView!=null && webView instanceof AdWebView)
						{
							//直接打开不跳转的时候需要发送统计
							((AdWebView) webView).bridge.reportOpenBrowser(2);
						}
						if(!configCenter.getIsJsCount())
						{
							sendInterstitialClickCount();
						}
					}
					catch(Exception ex)
					{
						L.e("AdsMOGO SDK", "s2s startActivity err:"+ex);
					}
				}
			} else if (la_type == 4) {
				try {
					Intent intent = new Intent("android.intent.action.SENDTO", uri);
					activity.startActivity(intent);
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "s2s Can't sms:" + e);
				}
				if(webView!=null && webView instanceof AdWebView)
				{
					//直接打开不跳转的时候需要发送统计
					((AdWebView) webView).bridge.reportOpenBrowser(2);
				}
				if(!configCenter.getIsJsCount())
				{
					sendInterstitialClickCount();
				}
			} else if (la_type == 5) {
				try {
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "s2s Can't call:" + e);
				}
				if(webView!=null && webView instanceof AdWebView)
				{
					//直接打开不跳转的时候需要发送统计
					((AdWebView) webView).bridge.reportOpenBrowser(2);
				}
				if(!configCenter.getIsJsCount())
				{
					sendInterstitialClickCount();
				}
			}else if(la_type == 7)
			{
				try
				{
					SubutilAdapterHelper.openUrl(activity, list, clickUrl);
				}
				catch(Exception e)
				{
					L.e("AdsMOGO SDK", "s2s startActivity err:"+e);
				}
				if(webView!=null && webView instanceof AdWebView)
				{
					//直接打开不跳转的时候需要发送统计
					((AdWebView) webView).bridge.reportOpenBrowser(2);
				}
				if(!configCenter.getIsJsCount())
				{
					sendInterstitialClickCount();
				}
				
			}else if(la_type == 10)
			{
				// The suffix test lowercases the URL first, so ".MP3" also plays as audio. URLs
				// with other endings fall through to SubutilAdapterHelper.openUrl.
				if(clickUrl.toLowerCase().endsWith(".mp3")) {
					try{
						Intent intent = new Intent();
						intent.setAction(android.content.Intent.ACTION_VIEW);
						intent.setDataAndType(uri, "audio/*");
						activity.startActivity(intent);
					} catch (Exception e) {
						L.e("AdsMOGO SDK", "s2s startActivity err(mp3):"+e);
					}
				}
				else if(clickUrl.toLowerCase().endsWith(".mp4")) {
					try{
						Intent intent = new Intent();
						intent.setAction(android.content.Intent.ACTION_VIEW);
						intent.setDataAndType(uri, "video/*");
						activity.startActivity(intent);
					} catch (Exception e) {
						L.e("AdsMOGO SDK", "s2s startActivity err(mp4):"+e);
					}
				}
				else
				{
					SubutilAdapterHelper.openUrl(activity, list, clickUrl);
				}
				if(webView!=null && webView instanceof AdWebView)
				{
					//直接打开不跳转的时候需要发送统计
					((AdWebView) webView).bridge.reportOpenBrowser(2);
				}
				if(!configCenter.getIsJsCount())
				{
					sendInterstitialClickCount();
				}
			}else if (la_type == 11) {
				
				// For la_type 11 the click is reported and counted before anything is launched, so
				// it is counted even when the launch fails and the toast appears.
				if(webView!=null && webView instanceof AdWebView)
				{
					//直接打开不跳转的时候需要发送统计
					((AdWebView) webView).bridge.reportOpenBrowser(2);
				}
				if(!configCenter.getIsJsCount())
				{
					sendInterstitialClickCount();
				}
				
				try {
					// A URL containing "://" is treated as a URI to view. Anything else launches
					// the package named by adInfo.getPkg(). When there is no launch intent for
					// that package, the failure ends in the catch and the toast.
					if (clickUrl.contains("://")) {
						Intent intent = new Intent();
						intent.setAction(android.content.Intent.ACTION_VIEW);
						intent.setData(uri);
						activity.startActivity(intent);
					} else {
						Intent openintent = activity.getPackageManager().getLaunchIntentForPackage(adInfo.getPkg());
						activity.startActivity(openintent);
					}
				} catch (Exception e) {
					L.w("AdsMOGO SDK", "onclick open activity err:"+e);
					Toast.makeText(activity, "打开应用失败", Toast.LENGTH_SHORT).show();
				}
			} else {
				// Here the click is counted only if startActivity did not throw.
				try {
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setData(uri);
					activity.startActivity(intent);
					if(!configCenter.getIsJsCount())
					{
						sendInterstitialClickCount();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Runs after every landing type except the la_type 2 confirmation dialog, which
			// returned early. It reports the dismissal to the AdWebView bridge before closing the
			// dialog.
			if(fullScreenDialog!=null)
			{
				if(webView instanceof AdWebView)
				{
					//直接关闭是发送
					((AdWebView) webView).bridge.reportAdDismiss();
				}
				fullScreenDialog.closeDialog();
			}
		}
	}
	
	/**
	 * Builds the GET URL from requestUrlFormat and sets appId as a side effect, which the
	 * signature in postS2sRequest needs. The MAC has its colons removed, so "aa:bb:cc" is sent as
	 * "aabbcc". A formatting failure is logged and null is returned.
	 */
	final String buildRequestUrl()
	{
		String requestUtl = null;
		String imeiId =  GetUserInfo.getImei(activity);
		String anid =  GetUserInfo.getAndroidId(activity);
		String mac =  GetUserInfo.getIDByMAC(activity).replace(":", "");
		String uuid =  GetUserInfo.getDeviceID(activity);
		appId =  ((SubutilConfigInterface) adsMogoConfigInterfaceReference.get()).getSubutilConfigCenter().getAppid();
		String adType = getRation().type+"";
		try
		{
			requestUtl = String.format(requestUrlFormat, SubutilRequestDomain.getSecondDomain(), pickThirdDomain(), "338", appId, adType, imeiId, anid, mac, uuid);
		}
		catch(Exception e)
		{
			L.e("AdsMOGO SDK", "getRequestUtl err:"+e);
		}
		return requestUtl;
	}
	
	/**
	 * If UTF-8 is reported as unsupported, the input string is returned unencoded.
	 */
	private static String urlEncode(String str)
	{
		String newStr = str;
		try
		{
			newStr = URLEncoder.encode(str, "utf-8");
		}
		catch(UnsupportedEncodingException e)
		{
		}
		return newStr;
	}

	/**
	 * 随机选择三级域名
	 */
	private String pickThirdDomain()
	{
		String pickThirdDomain = "";
		try
		{
			if(getRation().thirdDomain==null||getRation().thirdDomain.equals(""))
			{
				Random mRandom = new Random();
				ArrayList<String> thirdDomains = SubutilRequestDomain.getThirdDomains();
				int randomIndex = Math.abs(mRandom.nextInt())%thirdDomains.size();
				getRation().thirdDomain = thirdDomains.get(randomIndex);
			}
			pickThirdDomain = getRation().thirdDomain;
		}
		catch(Exception e)
		{
			getRation().thirdDomain = "com";
			pickThirdDomain = "com";
		}
		return pickThirdDomain;
	}
	
	/**
	 * 解析出img的URL
	 */
	static String extractImgSrc(String url) {
		String srcUrl = null;
		try {
			Pattern p = Pattern.compile("<img[^>]+real_ad\\s*=\\s*['\"][^'\"]*['\"][^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>|" +
					"<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]+real_ad\\s*=\\s*['\"][^'\"]*['\"][^>]*>",Pattern.CASE_INSENSITIVE);//定义正则表达式   
	        Matcher m = p.matcher(url);
	        if(m.find()) {
	        	L.i("AdsMOGO SDK", m.group()+","+m.groupCount());
	        	if(m.groupCount() == 2) {
	        		srcUrl = m.group(1);
	        		if(srcUrl == null) {
						srcUrl = m.group(2);
					}
	        	}
	        }
		} catch (Exception e) {
			L.e("AdsMOGO SDK", e.getMessage());
		}
		return srcUrl;
	}
	
	/**
	 * Collects device, screen, locale, location and page-context values into the P-numbered form
	 * fields. As side effects it sets rationKey, macAddress and isHorizontal. It returns null when
	 * the activity is gone.
	 */
	private ArrayList<BasicNameValuePair> buildPostParams()
	{
		Activity activity = null;
		try
		{
			activity=(Activity)((SubutilConfigInterface) adsMogoConfigInterfaceReference.get()).getActivityReference().get();
		}
		catch(Exception e)
		{
		}
		if(activity==null)
		{
			return null;
		}
		
		rationKey = getRation().key;
		String p05=GetUserInfo.getApplicationName(activity);
		String p11=userAgent;
		macAddress=GetUserInfo.getIDByMAC(activity);
		String imei=GetUserInfo.getImei(activity);
		String imsi=GetUserInfo.getImsi(activity);
		String p16=GetUserInfo.getS2sNetworkType(activity);
		L.d("AdsMOGO SDK", "s2s p16:"+p16);
		// Sends the first five characters of the IMSI. An IMSI shorter than five characters makes
		// substring throw out of this method.
		String p17=GetUserInfo.getImsi(activity).substring(0, 5);
		String p18=urlEncode(Build.MODEL);
		String p19 = android.os.Build.VERSION.RELEASE;
		p19="Android_" + p19;
		int[] wh = SubutilScreenCalc.getWidthAndHeight(activity);
		String p20 = "";
		String p21 = "";
		// The two entries are swapped on the way out: P20 gets wh[1] and P21 gets wh[0].
		if (wh.length > 1) {
			p20 = wh[1] + "";
			p21 = wh[0] + "";
		}
		String latitudeAndlongitude = ((SubutilConfigInterface) adsMogoConfigInterfaceReference.get()).getSubutilConfigCenter().getLatitudeAndlongitude();
		String p22 = "";
		if(!TextUtils.isEmpty(latitudeAndlongitude)) {
			// The stored value is reversed, so "31.2,121.5" is sent as "121.5,31.2". A value
			// without a comma sends an empty P22.
			String[] pos = latitudeAndlongitude.split(",");
			if(pos.length>1)
			{
				p22 = pos[1] + "," + pos[0];
			}
		}
		L.i("AdsMOGO SDK", "p22---->ll:"+latitudeAndlongitude+"p22:"+p22);
		String p23 = "1";
		if (getRation().testmodel) {
			p23 = "0";//不计费
		}
		String p24=GetUserInfo.getLanguage();
		L.d("AdsMOGO SDK", "s2s p24:"+p24);
		String p25=GetUserInfo.getAndroidId(activity);
		String p26= urlEncode(Build.MANUFACTURER);
		String p27= "0";
		if(GetUserInfo.IsCanUseSdCard())
		{
			p27 = "1";
		}
		String p28=GetUserInfo.getLac(activity);
		String p29=GetUserInfo.getCell(activity);
		String p30=density+"";
		String p31=GetUserInfo.getPackageName(activity);
		isHorizontal = SubutilScreenCalc.getScreenIsHorizontal(activity);
		String p32= isHorizontal?"2":"1";
		String p33="128";
		
		String p35=SubutilUtil.sdkTag;
		String p37="1";
		//是否为平板 1为手机，2为平板
		if(GetUserInfo.isTabletDevice(activity))
		{
			p37 = "2";
		}
		
		String p39 = GetUserInfo.getConnectWifis(activity);//当前已连接的WIFI
		String p40 = "";//chaping_title
		String p41 = "";//chaping_cat
		String p42 = "";//chaping_url
		String p43 = "";//chaping_keywords
		
		p40 = SubutilContent.title;
		p41 = SubutilContent.cat;
		p42 = SubutilContent.url;
		p43 = SubutilContent.keywords;
		
		L.d("AdsMOGO SDK", "s2s chaping P39: "+p39);
		L.d("AdsMOGO SDK", "s2s P37:"+p37);
		L.d("AdsMOGO SDK", "s2s chaping P40: "+p40);
		L.d("AdsMOGO SDK", "s2s chaping P41: "+p41);
		L.d("AdsMOGO SDK", "s2s chaping P42: "+p42);
		L.d("AdsMOGO SDK", "s2s chaping P43: "+p43);
		
		ArrayList<BasicNameValuePair> writeData = new ArrayList<BasicNameValuePair>();
		writeData.add(new BasicNameValuePair("P01", rationKey));
		writeData.add(new BasicNameValuePair("P02", "0"));
		writeData.add(new BasicNameValuePair("P03", "0"));
		writeData.add(new BasicNameValuePair("P04", "2"));
		writeData.add(new BasicNameValuePair("P05", p05));
		writeData.add(new BasicNameValuePair("P11", p11));
		writeData.add(new BasicNameValuePair("P12", macAddress));
		writeData.add(new BasicNameValuePair("P13", imei));
		writeData.add(new BasicNameValuePair("P14", imsi));

		writeData.add(new BasicNameValuePair("P16", p16));

		writeData.add(new BasicNameValuePair("P17", p17));
		writeData.add(new BasicNameValuePair("P18", p18));
		// p19 always begins with "Android_", so it is never empty and P19, P20 and P21 are always
		// added.
		if (!TextUtils.isEmpty(p19)) {
			writeData.add(new BasicNameValuePair("P19", p19));
		}
		if (!TextUtils.isEmpty(p19)) {
			writeData.add(new BasicNameValuePair("P20", p20));
		}
		if (!TextUtils.isEmpty(p19)) {
			writeData.add(new BasicNameValuePair("P21", p21));
		}
		
		writeData.add(new BasicNameValuePair("P22", p22));
		writeData.add(new BasicNameValuePair("P23", p23));
		writeData.add(new BasicNameValuePair("P24", p24));//设备当前语言
		writeData.add(new BasicNameValuePair("P25", p25));
		writeData.add(new BasicNameValuePair("P26", p26));
		writeData.add(new BasicNameValuePair("P27", p27));
		writeData.add(new BasicNameValuePair("P28", p28));
		writeData.add(new BasicNameValuePair("P29", p29));
		writeData.add(new BasicNameValuePair("P30", p30));
		writeData.add(new BasicNameValuePair("P31", p31));
		writeData.add(new BasicNameValuePair("P32", p32));
		writeData.add(new BasicNameValuePair("P33", p33));
		writeData.add(new BasicNameValuePair("P35", p35));
		
		writeData.add(new BasicNameValuePair("P37", p37));
		writeData.add(new BasicNameValuePair("P39", p39));//当前已连接的wifi
		writeData.add(new BasicNameValuePair("P40", p40));
		writeData.add(new BasicNameValuePair("P41", p41));
		writeData.add(new BasicNameValuePair("P42", p42));
		writeData.add(new BasicNameValuePair("P43", p43));
		// adsize is fixed at 6 for every request. The returned list is the whole form body posted
		// by postS2sRequest.
		writeData.add(new BasicNameValuePair("adsize", "6"));
		writeData.add(new BasicNameValuePair("utdid", GetUserInfo.getUtdid(activity)));
		
		return writeData;
	}
	
	/**
	 * Downloads the whole response body in 4 KB chunks into memory. Any exception is logged and
	 * the method returns null instead of a partial array.
	 */
	static byte[] fetchImageBytes(String urlString) {
		byte[] result = null;
		try {
			URL url = new URL(urlString);
			HttpURLConnection httpURLConnection=(HttpURLConnection)url.openConnection();
			InputStream inputStream = httpURLConnection.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096]; // 4K buffer
			int len = 0;
			while ((len = inputStream.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			inputStream.close();
			httpURLConnection.disconnect();
			L.i("AdsMOGO SDK", "load Image success");
			result = bos.toByteArray();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 点击广告时先发送点击统计，再打开落地页
	 */
	final void handleAdClick(String clickUrl) {
		if(webView!=null && webView instanceof AdWebView)
		{
			((AdWebView) webView).bridge.reportOpenUrl(clickUrl, adInfo.getSid(), "" + adInfo.getType());
		}
		onAdClick(clickUrl);
	}
	
	/**
	 * 根据解析结果创建广告WebView并加载内容
	 */
	final void loadAdView() {
		Activity activity = null;
		try {
			activity = (Activity) ((SubutilConfigInterface) adsMogoConfigInterfaceReference.get()).getActivityReference().get();
		} catch (Exception e) {
		}
		if (activity != null) {
			if (adInfo == null) {
				sendInterstitialRequestResult(false);
			} else if (isPopAd) {
				if (adInfo.getTitle() != null && !adInfo.getTitle().trim().equals("")) {
					popDialogHelper = PopDialogHelper.getInstance();
					popDialogHelper.setListener(new PopDialogListener(this));
					sendInterstitialRequestResult(true);
				} else {
					sendInterstitialRequestResult(false);
				}
			} else {
				if (adInfo.getRm() == 1) {
					webView = new SubutilRMWebView(activity, new S2sRmViewListener(this), false);
					webView.setOnTouchListener(new RmTouchListener(this));
					boolean isMraidLoaded;
					if (!TextUtils.isEmpty(adInfo.getAd_url())) {
						String rmHtml = adInfo.getRmHtml();
						// indexOf must be greater than 0, so a reference at the very start of the
						// HTML does not count. The replacement turns the quoted "mraid.js" src
						// into the bridge script, closes that script tag and opens a second tag
						// for the mraid script.
						if (rmHtml.indexOf("mraid.js") > 0) {
							rmHtml = rmHtml.replace("\"mraid.js\"",
									String.format(domainFormat, "\"http", "my", "adsmogo")
									+ "/SDK/IOS/rm/mogoRM/android_mogo_bridge.js\"></script><script type=\"application/javascript\" src=\""
									+ String.format(domainFormat, "http", "my", "adsmogo")
									+ "/SDK/IOS/rm/mogoRM/android_mraid.js\"");
							isMraidLoaded = true;
						} else {
							isMraidLoaded = false;
						}
						L.d("AdsMOGO SDK", ">>rmHtml>>" + rmHtml);
						// Only HTML that contained the reference is loaded, with ad_url as base
						// URL so relative links resolve against it. Otherwise the RM view is
						// discarded below.
						if (isMraidLoaded) {
							webView.loadDataWithBaseURL(adInfo.getAd_url(), rmHtml, "text/html", "UTF-8", null);
						}
					} else if (!TextUtils.isEmpty(adInfo.getAd_html())) {
						String adHtml = adInfo.getAd_html();
						if (adHtml.indexOf("mraid.js") > 0) {
							adHtml = adHtml.replace("\"mraid.js\"",
									String.format(domainFormat, "\"http", "my", "adsmogo")
									+ "/SDK/IOS/rm/mogoRM/android_mogo_bridge.js\"></script><script type=\"application/javascript\" src=\""
									+ String.format(domainFormat, "http", "my", "adsmogo")
									+ "/SDK/IOS/rm/mogoRM/android_mraid.js\"");
							isMraidLoaded = true;
						} else {
							isMraidLoaded = false;
						}
						L.d("AdsMOGO SDK", ">>rmHtml>>" + adHtml);
						if (isMraidLoaded) {
							// Inline HTML has no origin, so it loads with a null base URL.
							webView.loadDataWithBaseURL(null, adHtml, "text/html", "UTF-8", null);
						}
					} else {
						isMraidLoaded = false;
					}
					// RM ads report their load result through S2sRmViewListener. The early return
					// keeps the AdWebView setup below from replacing the RM view.
					if (isMraidLoaded) {
						startTimer(10000);
						loadState = 0;
						return;
					}
				}
				webView = new AdWebView(activity, configCenter.getIsJsCount());
				webView.setWebViewClient(new ItlWebViewClient(this));
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setDefaultTextEncodingName("UTF-8");
				webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
				// An ad_url ad reports success at once; the page itself loads only in
				// showInterstitialAd.
				if (!TextUtils.isEmpty(adInfo.getAd_url())) {
					loadState = 0;
					sendInterstitialRequestResult(true);
				} else if (!TextUtils.isEmpty(adInfo.getAd_html())) {
					String adHtml = adInfo.getAd_html();
					String loadAction = String.format(domainFormat, "adsmogo", "www", "adsmogo") + "?action=load";
					// Both sides of the condition are the same test, so loadState is 1 when the
					// HTML contains the load-action URL and 0 otherwise.
					loadState = adHtml.indexOf(loadAction) == -1 || adHtml.indexOf(loadAction) == -1 ? 0 : 1;
					L.d("AdsMOGO SDK", "s2s adsmogoJs : " + loadState);
					String imgSrc = extractImgSrc(adInfo.getAd_html());
					// Fetching the creative image happens on a new thread so the network call
					// stays off the calling thread. No request result is sent on this path here.
					new Thread(new ImageLoadTask(this, imgSrc)).start();
				} else {
					L.e("AdsMOGO SDK", "s2s Ad_url and Ad_html is null");
					sendInterstitialRequestResult(false);
				}
				// The touch listener is attached only after the ad_url, ad_html or empty branch,
				// so it is also attached when the request has just failed.
				webView.setOnTouchListener(new TouchListener(this));
			}
		}
	}
	
	final void hideLoadingLayout() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 有聚合平台时展示sdk广告，否则展示api广告
	 */
	final void showSdkAd() {
		L.i("AdsMOGO SDK", "s2sShowSdkAd");
		if (adInfo != null) {
			ArrayList networks = adInfo.getNetworks();
			if (networks == null) {
				showApiAd();
			} else {
				if (networkManager == null) {
					networkManager = new InterstitialNetworkManager(this, (SubutilInterstitial) configInterface, networks);
				}
				networkManager.buildAndRequestAdapter();
			}
		} else {
			L.e("AdsMOGO SDK", "s2sShowSdkAd s2s is null");
			sendInterstitialRequestResult(false);
		}
	}
	
	/**
	 * 解析重定向返回的对象
	 */
	public final S2sAdResponse parseS2sXml(String stringResp) throws IOException, XmlPullParserException {
		L.v("AdsMOGO SDK", "s2s parseS2sXml:"+stringResp);
		
		boolean isDownloadExtension = false;
		try
		{
			String p_pn = "";
			String p_opt = "";
			S2sXmlHolder s2sXmlHolder = parseMogoXml(new ByteArrayInputStream(stringResp.getBytes()), "pn", "opt");
			if(s2sXmlHolder!=null)
			{
				p_pn = s2sXmlHolder.getPn();
				p_opt = s2sXmlHolder.getOpt();
			}
			L.e("AdsMOGO SDK", "pn == "+p_pn+" opt == "+p_opt);
			if(!TextUtils.isEmpty(p_pn)&&!TextUtils.isEmpty(p_opt))
			{
				boolean isAppInstalled = RepeatCheck.isAppInstalled((Context) ((SubutilConfigInterface) adsMogoConfigInterfaceReference.get()).getActivityReference().get(), p_pn);
				if(isAppInstalled)
				{
					int p_opt_int = Integer.parseInt(p_opt);
					switch(p_opt_int)
					{
					case 0:
						if (stringResp.indexOf("<ad2>") != -1) {
							// The ad2 content is appended without its ad2 wrapper, so its elements
							// become direct children of the new root and replace the first ad.
							// Because no "<ad2>" remains, the ad2 removal further down finds
							// nothing on this path.
							String strRemoveRepeat = "<?xml version=\"1.0\"?><MogoADJson xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><status>1</status>";
							strRemoveRepeat = strRemoveRepeat + extractXmlTag("ad2", stringResp);
							strRemoveRepeat = strRemoveRepeat + extractXmlTag("networks", stringResp);
							strRemoveRepeat = strRemoveRepeat + extractXmlTag("sdkimp_url", stringResp);
							strRemoveRepeat = strRemoveRepeat + extractXmlTag("sdkclk_url", stringResp);
							strRemoveRepeat = strRemoveRepeat + "</MogoADJson>";
							L.d("AdsMOGO SDK", "Remove duplicate  : " + strRemoveRepeat);
							stringResp = strRemoveRepeat;
						} else if (stringResp.indexOf("<networks>") != -1) {
							String adString1 = extractXmlTag("networks", stringResp);
							String adString2 = extractXmlTag("sdkimp_url", stringResp);
							String adString3 = extractXmlTag("sdkclk_url", stringResp);
							// Without ad2 but with networks, the rebuilt document has status 0,
							// the adapter's original type and only the networks and SDK tracking
							// blocks, so the response becomes a networks-only response.
							String strNetWorks = "<?xml version=\"1.0\"?><MogoADJson xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" "
									+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><status>0</status><type>"+adType+"</type>"
									+ adString1 + adString2 + adString3 + "</MogoADJson>";
							stringResp = strNetWorks;
							L.d("AdsMOGO SDK", "Remove duplicate  : " + stringResp);
						} else {
							L.e("AdsMOGO SDK", "Remove duplicate : ad2 does not exist");
							return null;
						}
						break;
					case 1:
						// Any of ad_url2, ad_html2 or networks turns on the download extension, so
						// the second pass ignores ad_url and ad_html and reads the "2" variants
						// instead. When none of these exists the whole response is rejected with
						// null.
						if (stringResp.indexOf("<ad_url2>") != -1&&stringResp.indexOf("<ad_html2>") != -1) {
							isDownloadExtension = true;
							L.d("AdsMOGO SDK", "Download extensions : ad_url2 and ad_html2 is exist ");
						} else if (stringResp.indexOf("<ad_url2>") != -1) {
							isDownloadExtension = true;
							L.d("AdsMOGO SDK", "Download extensions : ad_url2 is exist ");
						} else if (stringResp.indexOf("<ad_html2>") != -1) {
							isDownloadExtension = true;
							L.d("AdsMOGO SDK", "Download extensions : ad_html2 is exist ");
						} else if (stringResp.indexOf("<networks>") != -1) {
							isDownloadExtension = true;
						} else {
							L.e("AdsMOGO SDK", "Download extensions : ad_url2 and ad_html2 not exist");
							return null;
						}
						break;
					}
				}
				else
				{
					L.e("AdsMOGO SDK", "未安装");
				}
				// This runs whether or not the app is installed. It first removes the ad2 inner
				// content and then the empty "<ad2></ad2>" pair left behind, since extractXmlTag
				// returns ad2 content without its tags.
				if (stringResp.indexOf("<ad2>") != -1) {
					String adString0 = extractXmlTag("ad2", stringResp);
					stringResp = stringResp.replace(adString0, "");
					String adString1 = "<ad2></ad2>";
					stringResp = stringResp.replace(adString1, "");
				}
			}
		}
		catch(Exception e)
		{
			L.e("AdsMOGO SDK", e.getMessage());
		}
		
		// parserType tracks which list the next url elements belong to: 0 impression, 1 click, 2
		// video, 3 script, 4 images, 5 SDK impression, 6 SDK click. vedioParserType is 2 only
		// between an ad_res start tag and the next end tag.
		int parserType = -1;
		int vedioParserType = -1;
		S2sAdResponse s2sEntity = null;
		Ration ration = null;
		HashMap<String, String> adidMap = null;
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new ByteArrayInputStream(stringResp.getBytes()), "UTF-8");
		L.i("AdsMOGO SDK", "PullParseXML start");
		// Every branch below requires the MogoADJson root to have been seen first, so tags before
		// it are skipped.
		int type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {

			String name = parser.getName();
			switch (type) {
			case XmlPullParser.START_TAG:
				// start dealing with a new item
				if ("MogoADJson".equals(name)) {
					s2sEntity = new S2sAdResponse();
					break;
				}
				if ("status".equals(name) && s2sEntity != null) {
					s2sEntity.setStatus(Integer.parseInt(parser.nextText()));
					break;
				}
				if ("pit".equals(name) && s2sEntity != null) {
					s2sEntity.setPromptInstall(Integer.parseInt(parser.nextText()));
					break;
				}

				// With the download extension on, ad_url and ad_html are skipped, and ad_url2 and
				// ad_html2 fill the same fields further down.
				if ("ad_url".equals(name) && s2sEntity != null && isDownloadExtension == false) {
					s2sEntity.setAd_url(parser.nextText());
					break;
				}
				if ("ad_html".equals(name) && s2sEntity != null && isDownloadExtension == false) {
					s2sEntity.setAd_html(parser.nextText());
					break;
				}
				if ("ad_pop".equals(name) && s2sEntity != null) {
					isPopAd = true;
					break;
				}
				if ("title".equals(name) && s2sEntity != null) {
					s2sEntity.setTitle(parser.nextText());
					break;
				}
				if ("desc".equals(name) && s2sEntity != null) {
					s2sEntity.setDesc(parser.nextText());
					break;
				}
				if ("logo_H".equals(name) && s2sEntity != null) {
					s2sEntity.setLogo_h(parser.nextText());
					break;
				}
				if ("logo_L".equals(name) && s2sEntity != null) {
					s2sEntity.setLogo_l(parser.nextText());
					break;
				}
				if ("confirm".equals(name) && s2sEntity != null) {
					s2sEntity.setConfirm(parser.nextText());
					break;
				}
				if ("cancel".equals(name) && s2sEntity != null) {
					s2sEntity.setCancel(parser.nextText());
					break;
				}
				if ("clk".equals(name) && s2sEntity != null) {
					s2sEntity.setClk(parser.nextText());
					break;
				}
				if ("clktype".equals(name) && s2sEntity != null) {
					s2sEntity.setClktype(parser.nextText());
					break;
				}
				if ("ad_url2".equals(name) && s2sEntity != null && isDownloadExtension == true) {
					s2sEntity.setAd_url(parser.nextText());
					s2sEntity.setDownloadExtension(true);
					break;
				}
				if ("ad_html2".equals(name) && s2sEntity != null && isDownloadExtension == true) {
					s2sEntity.setAd_html(parser.nextText());
					s2sEntity.setDownloadExtension(true);
					break;
				}
				if ("la_type".equals(name) && s2sEntity != null) {
					s2sEntity.setLa_type(Integer.parseInt(parser.nextText()));
					break;
				}
				if ("la_type2".equals(name) && s2sEntity != null) {
					s2sEntity.setLa_type2(Integer.parseInt(parser.nextText()));
					break;
				}
				if ("wh".equals(name) && s2sEntity != null) {
					s2sEntity.setWh(parser.nextText());
					break;
				}
				if ("rm".equals(name) && s2sEntity != null) {
					s2sEntity.setRm(Integer.parseInt(parser.nextText()));
					break;
				}
				if ("sid".equals(name) && s2sEntity != null) {
					s2sEntity.setSid(parser.nextText());
					break;
				}
				if ("adid".equals(name) && s2sEntity != null) {
					s2sEntity.setAdid(parser.nextText());
					break;
				}
				if ("adsize".equals(name) && s2sEntity != null) {
					s2sEntity.setAdSize(Integer.parseInt(parser.nextText()));
					break;
				}
				// A name element also sets the title, so whichever of title and name comes later
				// wins.
				if ("name".equals(name) && s2sEntity != null) {
					s2sEntity.setTitle(parser.nextText());
					break;
				}
				if ("ach".equals(name) && s2sEntity != null) {
					s2sEntity.setAch(Integer.parseInt(parser.nextText()));
					break;
				}
				if ("imp_url".equals(name) && s2sEntity != null) {
					parserType = 0;
					break;
				}
				if ("clk_url".equals(name) && s2sEntity != null) {
					parserType = 1;
					break;
				}
				if ("jsurl".equals(name) && s2sEntity != null) {
					parserType = 3;
					break;
				}
				if ("sdkimp_url".equals(name) && s2sEntity != null) {
					parserType = 5;
					break;
				}
				if ("sdkclk_url".equals(name) && s2sEntity != null) {
					parserType = 6;
					break;
				}
				if ("durl".equals(name) && s2sEntity != null) {
					s2sEntity.setDurl(parser.nextText());
					break;
				}
				if ("iurl".equals(name) && s2sEntity != null) {
					s2sEntity.setIurl(parser.nextText());
					break;
				}
				// 开屏缓存：图片、点击链接、展示秒数和过期日期(yyMMdd)
				if ("imgUrl".equals(name) && s2sEntity != null) {
					s2sEntity.setImgUrl(parser.nextText());
					break;
				}
				if ("link".equals(name) && s2sEntity != null) {
					s2sEntity.setLink(parser.nextText());
					break;
				}
				if ("adt".equals(name) && s2sEntity != null) {
					s2sEntity.setAdt(parser.nextText());
					break;
				}
				if ("ade".equals(name) && s2sEntity != null) {
					s2sEntity.setAde(parser.nextText());
					break;
				}
				if ("rurl".equals(name) && s2sEntity != null) {
					s2sEntity.setRurl(parser.nextText());
					break;
				}
				if ("pkg".equals(name) && s2sEntity != null) {
					s2sEntity.setPkg(parser.nextText());
					break;
				}
				if ("ad_res".equals(name) && s2sEntity != null) {
					vedioParserType = 2;
					parserType = vedioParserType;
					break;
				}
				// A type read just after ad_res sets the video type. Any other type sets the ad
				// type and copies it into the ration, which sendInterstitialRequestResult(false)
				// undoes. For example, "<ad_res><type>8</type>" makes a video ad; once any end tag
				// has reset vedioParserType, a later type is the ad type.
				if ("type".equals(name) && s2sEntity != null) {
					switch (vedioParserType) {
					
					case 2:
						s2sEntity.setVideoType(Integer.parseInt(parser.nextText()));
						break;
					default:
						s2sEntity.setType(Integer.parseInt(parser.nextText()));
						getRation().type = s2sEntity.getType();
						break;
					}
					break;
				}
				if ("closable".equals(name) && s2sEntity != null) {
					s2sEntity.setVideoClosable(Integer.parseInt(parser.nextText()));
					break;
				}
				if ("clkUrl".equals(name) && s2sEntity != null) {
					s2sEntity.setVideoClkUrl(parser.nextText());
					break;
				}
				if ("ext".equals(name) && s2sEntity != null) {
					s2sEntity.setVideoExt(parser.nextText());
					break;
				}
				// Each url is appended to the list chosen by the last container tag, and the list
				// is created on first use. A url that comes before any container tag is dropped
				// because parserType is still -1.
				if ("url".equals(name) && s2sEntity != null) {
					switch (parserType) {
					case 0:
						if (s2sEntity.getImp_url() == null) {
							List<String> list = new ArrayList<String>();
							list.add(parser.nextText());
							s2sEntity.setImp_url((ArrayList<String>) list);
						} else s2sEntity.getImp_url().add(parser.nextText());
						break;
					case 1:
						if (s2sEntity.getClk_url() == null) {
							List<String> list = new ArrayList<String>();
							list.add(parser.nextText());
							s2sEntity.setClk_url((ArrayList<String>) list);
						} else s2sEntity.getClk_url().add(parser.nextText());
						break;
					case 2:
						s2sEntity.setVideoUrl(parser.nextText());
						break;
					case 3:
						if (s2sEntity.getMogo_adjs_url() == null) {
							List<String> list = new ArrayList<String>();
							list.add(parser.nextText());
							s2sEntity.setMogo_adjs_url((ArrayList<String>) list);
						} else s2sEntity.getMogo_adjs_url().add(parser.nextText());
						break;
					case 4:
						if (s2sEntity.getAppImage() == null) {
							List<String> list = new ArrayList<String>();
							list.add(parser.nextText());
							s2sEntity.setAppImage(list);
						} else s2sEntity.getAppImage().add(parser.nextText());
						break;
					case 5:
						if (s2sEntity.getSdk_imp_url() == null) {
							List<String> list = new ArrayList<String>();
							list.add(parser.nextText());
							s2sEntity.setSdk_imp_url((ArrayList<String>) list);
						} else s2sEntity.getSdk_imp_url().add(parser.nextText());
						break;
					case 6:
						if (s2sEntity.getSdk_clk_url() == null) {
							List<String> list = new ArrayList<String>();
							list.add(parser.nextText());
							s2sEntity.setSdk_clk_url((ArrayList<String>) list);
						} else s2sEntity.getSdk_clk_url().add(parser.nextText());
						break;
					}
					break;
				}
				if ("ssid".equals(name) && s2sEntity != null) {
					s2sEntity.setSsid(parser.nextText());
					break;
				}
				if ("networks".equals(name) && s2sEntity != null) {//添加聚合
					s2sEntity.setNetworks(new ArrayList<Ration>());
					break;
				}
				// Starts a network entry whose ration type is the first attribute's value. Its
				// child elements are collected in adidMap until the next end-tag event the loop
				// sees.
				if ("nw".equals(name) && s2sEntity != null) {
					ration = new Ration();
					ration.type = Integer.parseInt(parser.getAttributeValue(0));
					adidMap = new HashMap<String, String>();
					break;
				}
				
				if("lat".equals(name)&&s2sEntity!=null){
					s2sEntity.setLat(parser.nextText());
					break;
				}
				
				if("package".equals(name)&&s2sEntity!=null){
					s2sEntity.setPn(parser.nextText());
					break;
				}
				
				if("icon".equals(name)&&s2sEntity!=null){
					s2sEntity.setAppIcon(parser.nextText());	
					break;
				}
				
				if("des".equals(name)&&s2sEntity!=null){
					s2sEntity.setApp_desc(parser.nextText());	
					break;
				}
				if("images".equals(name)&&s2sEntity!=null){
					s2sEntity.setAppImage(new ArrayList<String>());
					parserType = 4;
					break;
				}
				// Unrecognised child elements of nw land here, keyed by tag name. nextText leaves
				// the parser on that child's end tag, which parser.next() then steps past, so the
				// nw end tag is usually the first end tag the loop sees. Child names that match a
				// branch above are taken by that branch instead.
				if (adidMap != null && s2sEntity != null) {
					String nextText = parser.nextText();
					adidMap.put(name, nextText);
				}
				break;
			case XmlPullParser.END_TAG:
				vedioParserType = -1;
				
				// One collected field becomes the ration key as is, and several become a JSON
				// object; for example <appid>abc</appid><pid>7</pid> gives
				// {"appid":"abc","pid":"7"}. An empty key adds nothing, and the ration is added
				// only if a networks element came earlier.
				if (adidMap != null) {
					String adIdParams = "";
					if(adidMap.size()>1)
					{
						adIdParams = mapToJson(adidMap);
					}
					else
					{
						Iterator<String> iter = adidMap.keySet().iterator();
						while (iter.hasNext()) {
							adIdParams = adidMap.get(iter.next());
							break;
						}
					}
					if (!TextUtils.isEmpty(adIdParams) && ration != null)
					{
						ration.key = adIdParams;
						ArrayList<Ration> networks = s2sEntity.getNetworks();
						if (networks != null) {
							networks.add(ration);
						}
					}
					adidMap.clear();
					adidMap = null;
					vedioParserType = -1;
				}
				break;
			}
			type = parser.next();
		}
		L.i("AdsMOGO SDK", "PullParseXML end");
		
//		解析重定向返回的广告信息
		try {
			// Fetches the RM page synchronously so that loadAdView has its HTML, which means this
			// method must not run on the UI thread. A null entity or a failed fetch is only
			// logged.
			if (s2sEntity.getRm() == 1 && !TextUtils.isEmpty(s2sEntity.getAd_url())) {//对于需要待改html广告，提前取下重定向的后的html地址内容
				s2sEntity.setRmHtml(new SubutilNetWorkHelper().getContentByGetType(s2sEntity.getAd_url()));
				L.e("AdsMOGO SDK", "adurl to rehtml");
			}
		} catch (Exception e) {
			e.printStackTrace();
			L.e("AdsMOGO SDK", "adurl to rehtml err:"+e);
		}
		try {
			if (s2sEntity != null) {
				// Only types 1027 and 2027 copy the response adid into the ration's nid.
				if (!TextUtils.isEmpty(s2sEntity.getAdid()) &&
						(s2sEntity.getType() == 1027 || s2sEntity.getType() == 2027)) {
					getRation().nid = s2sEntity.getAdid();
				}
				if (s2sEntity.getClk_url() != null) {
					RIBInterstitialCount.setClickList(s2sEntity.getClk_url());
				}
				if (s2sEntity.getImp_url() != null) {
					RIBInterstitialCount.setImpList(s2sEntity.getImp_url());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			L.e("AdsMOGO SDK", "s2sEntity adid e:"+e);
		}
		return s2sEntity;
	}
	
	/**
	 * 发送js握手
	 */
	public final void sendHandshake() {
		if (webView != null) {
			int jsSize = jsList.size();
			for(int i = 0; i < jsSize; i++) {
				String jsNative =  "javascript:"+jsList.get(i);
				webView.loadUrl(jsNative);
			}
			// "24,25" is offered only when SubutilUtil.supportsApi24 accepts the activity;
			// otherwise only "25".
			String supportApi = "25";
			if(SubutilUtil.supportsApi24((Activity) ((SubutilConfigInterface) adsMogoConfigInterfaceReference.get()).getActivityReference().get()))
			{
				supportApi = "24,25";
			}
			JSONArray imp_arr = new JSONArray();
			if(adInfo!=null&&adInfo.getImp_url()!=null&&adInfo.getImp_url().size()>0)
			{
				ArrayList<String> imp_url = adInfo.getImp_url();
				for(int i = 0;i<imp_url.size();i++)
				{
					imp_arr.put(imp_url.get(i));
				}
			}
			JSONArray clk_arr = new JSONArray();
			if(adInfo!=null&&adInfo.getClk_url()!=null&&adInfo.getClk_url().size()>0)
			{
				ArrayList<String> clk_url = adInfo.getClk_url();
				for(int i = 0;i<clk_url.size();i++)
				{
					clk_arr.put(clk_url.get(i));
				}
			}
			String imgW = "";
			String imgH = "";
			
			// A wh with two parts is passed as the raw strings, a wh with fewer parts leaves both
			// sizes empty, and an empty wh gives 320 and 400. A null adInfo leaves both sizes
			// empty.
			if (adInfo != null) {
				if(!TextUtils.isEmpty(adInfo.getWh()))
				{
					String[] whs = adInfo.getWh().split(",");
					if(whs.length>1)
					{
						imgH = "400";
						try
						{
							imgW = whs[0];
							imgH = whs[1];
						}
						catch(Exception e)
						{
							imgW = "320";
						}
					}
				}
				else
				{
					imgH = "400";
					imgW = "320";
				}
			}
			
			// The {n} placeholders in these templates are left as they are; the handshake script
			// receives them unfilled.
			String javascript_func_req = "https://ins."+ SubutilRequestDomain.getSecondDomain() 
					+ SubutilRequestDomain.getThirdDomain() + "/ins/req/{0}/{1}/{2}/{3}/{4}/{5}?mac={6}&imei={7}&androidid={8}{9}";
			String javascript_func_imp = "https://ins."+ SubutilRequestDomain.getSecondDomain() 
					+ SubutilRequestDomain.getThirdDomain() + "/ins/imp/{0}/{1}/{2}/{3}/{4}/{5}?mac={6}&imei={7}&androidid={8}{9}";
			String javascript_func_clk = "https://ins."+ SubutilRequestDomain.getSecondDomain() 
					+ SubutilRequestDomain.getThirdDomain() + "/ins/clk/{0}/{1}/{2}/{3}/{4}/{5}?mac={6}&imei={7}&androidid={8}{9}";
			
			HashMap dialogAdIdMap = RIBInterstitialCount.getNidAndType();
			if (dialogAdIdMap == null) {
				dialogAdIdMap = new HashMap();
			}
			// Adds the current nid|type pair only long enough to build the joined campaign id
			// string, then removes it from the shared map.
			dialogAdIdMap.put(getRation().nid+"|"+getRation().type, getRation().nid+"|"+getRation().type);
			String interstitialAllCampaignId = SubutilUtil.joinNidAndType(dialogAdIdMap);
			dialogAdIdMap.remove(getRation().nid+"|"+getRation().type);
			
			String javascript_func_clk_appwall = String.format("http://api2.%s%s/clk/{0}/{1}/{2}/{3}", 
					SubutilRequestDomain.getSecondDomain(), SubutilRequestDomain.getThirdDomain());
			
			String getHandshakeJs = SubutilUtil.getHandshakeJs((Context) ((SubutilConfigInterface) adsMogoConfigInterfaceReference.get()).getActivityReference().get(), supportApi, 6
					, javascript_func_req, javascript_func_imp, javascript_func_clk, javascript_func_clk_appwall, interstitialAllCampaignId, getRation().type+"", getRation().nid, 
					((SubutilConfigInterface) adsMogoConfigInterfaceReference.get()).getSubutilConfigCenter().getAppid(),((SubutilConfigInterface) adsMogoConfigInterfaceReference.get())
					.getSubutilConfigCenter().getCountryCode(),imp_arr,clk_arr,imgW,imgH,"0");
			L.e("AdsMOGO SDK", "握手JS   "+getHandshakeJs);
			webView.loadUrl(getHandshakeJs);
		} else {
			L.d("AdsMOGO SDK", "记载JS，握手时webview为null");
		}
	}
	
	/**
	 * 获取全屏广告里面的mogoJS
	 */
	public final void loadInterstitialJs() {
		Activity activity = null;
		try
		{
			activity = (Activity)((SubutilConfigInterface) adsMogoConfigInterfaceReference.get()).getActivityReference().get();
		}
		catch(Exception e){
			
		}
		if (activity !=null ) {
			ArrayList<String> javascriptUrl = adInfo.getMogo_adjs_url();
			ArrayList<String> javaScript = new ArrayList<String>();
			SharedPreferences sp = activity.getSharedPreferences("adomogojs",Context.MODE_PRIVATE);
			if (javascriptUrl != null && javascriptUrl.size() > 0) {
				for (int i = 0; i < javascriptUrl.size(); i++) {
					String jsUrl = javascriptUrl.get(i);
					L.e("AdsMOGO SDK", "s2s Interstitial ad js url ==  "+jsUrl);
					String jsResult = "";
					// An empty fetch result is cached as "", which this check reads as missing, so
					// the next call fetches that URL again.
					if(TextUtils.isEmpty(sp.getString(jsUrl, ""))){
						L.e("AdsMOGO SDK", "s2s Interstitial ad js  从网络获取并缓存");
						jsResult = new SubutilNetWorkHelper(5 * 1000).getContentByGetType(jsUrl);
						sp.edit().putString(jsUrl, jsResult).commit();
					}
					else{
						L.e("AdsMOGO SDK", "s2s Interstitial ad js 缓存中读取");
						jsResult = sp.getString(jsUrl, "");
					}
					
					if (!TextUtils.isEmpty(jsResult)) {
						javaScript.add(jsResult);
					} else {
						L.e("AdsMOGO SDK", "s2s Interstitial ad js 存在异常");
						javaScript = new ArrayList<String>();
						break;
					}
				}
			} else {
				L.e("AdsMOGO SDK", "s2s Interstitial js url 没有返回");
			}
			if (javaScript.size() > 0) {
				L.e("AdsMOGO SDK", "使用AD中的js");
				jsList = javaScript;
				configCenter.setIsJsCount(true);
			} else {
				try{
					if(configCenter.getMogo_js()!=null&&configCenter.getMogo_js().size()>0)
					{
						L.e("AdsMOGO SDK", "使用getinfo中的js");
						jsList = configCenter.getMogo_js();
						configCenter.setIsJsCount(true);
					}
					else
					{
						L.e("AdsMOGO SDK", "之前逻辑发送统计");
						configCenter.setIsJsCount(false);
					}
				}
				catch(Exception e)
				{
					L.e("AdsMOGO SDK", "之前逻辑发送统计");
					configCenter.setIsJsCount(false);
				}
			}
		}
	}
	
	/**
	 * Drops the reference to the ad WebView before the base class clears its own state.
	 */
	@Override
	public void clearCache() {

		if(webView!=null)
		{
			webView = null;
		}
		super.clearCache();
	}

	@Override
	public Ration click() {
		return null;
	}

	/**
	 * 关闭广告
	 */
	@Override
	public void closeInterstitialAD() {
		super.closeInterstitialAD();
		L.d("AdsMOGO SDK", "SubutilItlAdapter closeInterstitialAD");
		if(fullScreenDialog!=null)
		{
			if(webView instanceof AdWebView)
			{
				//直接关闭是发送
				((AdWebView) webView).bridge.reportAdDismiss();
			}
			fullScreenDialog.closeDialog();
		}
		if(mraidController!=null)
		{
			try
			{
				if(webView!=null&&webView instanceof SubutilRMWebView)
				{
					((SubutilRMWebView) webView).onCloseFull();
				}
			}
			catch(Exception e)
			{
			}
			mraidController.dismiss();
		}
	}

	@Override
	public void finish() {
	}

	/**
	 * Fails at once when the config interface is gone or the extra settings throw. A missing
	 * activity returns silently before the timer starts, so no result is ever reported on that
	 * path. Otherwise it arms a timeout of TIMEOUT_TIME + 15000, whose expiry reaches
	 * requestTimeOut, and hands the rest of the work to HandleThread.
	 */
	@Override
	public void handle() {
		
		try
		{
			configInterface = (SubutilConfigInterface) adsMogoConfigInterfaceReference.get();
			if(configInterface==null)
			{
				sendInterstitialRequestResult(false);
				return;
			}
		}
		catch(Exception e)
		{
			L.e("AdsMOGO SDK", " s2sInterstitial extra is null:"+e);
		}
		
		Extra extra = null;
		try {
			extra = ((SubutilConfigInterface) adsMogoConfigInterfaceReference.get())
					.getSubutilConfigCenter().adsMogoConfigDataList.getCurConfigData()
					.getExtra();
			if (extra != null) {
				ach = extra.ach;
				interval = extra.ib;
			} else {
				L.e("AdsMOGO SDK", " s2sInterstitial extra is null");
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", " s2sInterstitial extra is null:"+e);
			sendInterstitialRequestResult(false);
			return;
		}
		
		try
		{
			configCenter = ((SubutilConfigInterface) adsMogoConfigInterfaceReference.get()).getSubutilConfigCenter();
		}
		catch(Exception e)
		{
			configCenter = null;
		}
		
		WeakReference<Activity> activityReference = ((SubutilConfigInterface) adsMogoConfigInterfaceReference.get()).getActivityReference();
		if(activityReference == null) {
			return;
		}
		activity = (Activity)activityReference.get();
		if(activity == null){
			return;
		}
		density = SubutilScreenCalc.getDensity((Activity) ((SubutilConfigInterface) adsMogoConfigInterfaceReference.get()).getActivityReference().get());
		startTimer(TIMEOUT_TIME+15000);
		try
		{
			Context context = (Context) ((SubutilConfigInterface) adsMogoConfigInterfaceReference.get()).getActivityReference().get();
			// The WebView is created only to read the default user-agent string that
			// buildPostParams sends as P11.
			WebView webview = new WebView(context);
			userAgent = webview.getSettings().getUserAgentString();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		Thread handleThread = null;
		try
		{
			handleThread = new Thread(new HandleThread(this));
			handleThread.start();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			sendInterstitialRequestResult(false);
		}
	}
	
	@Override
	public void mogoBrowserClose() {
		if(webView!=null && webView instanceof AdWebView)
		{
			((AdWebView) webView).bridge.reportCollapse();
		}
	}
	
	@Override
	public void mogoBrowserFinish() {
		if(webView!=null && webView instanceof AdWebView)
		{
			((AdWebView) webView).bridge.reportResume();
		}
	}
	
	@Override
	public void mogoBrowserJump() {
		if(webView!=null && webView instanceof AdWebView)
		{
			((AdWebView) webView).bridge.reportPause();
		}
	}
	
	/**
	 * The play-end listener fires once and is then cleared, so a repeated end event does not call
	 * it again.
	 */
	@Override
	public void onInterstitialVideoEndSendResult() {
		super.onInterstitialVideoEndSendResult();
		if(adsMogoCorePlayEndListener!=null)
		{
			adsMogoCorePlayEndListener.playEnd();
			adsMogoCorePlayEndListener = null;
		}
	}
	
	/**
	 * Returns true only when the video has a click URL, after routing that URL through onAdClick.
	 */
	@Override
	public boolean onInterstitialVideoSendClick() {
		L.d("AdsMOGO SDK", "onInterstitialVideoSendClick");
		boolean isOpenUrl = false;
		if(adInfo!=null && !TextUtils.isEmpty(adInfo.getVideoClkUrl()))
		{
			onAdClick(adInfo.getVideoClkUrl());
			isOpenUrl = true;
		}
		return isOpenUrl;
	}
	
	@Override
	public void onInterstitialVideoSendCloseed() {
		sendInterstitialCloseed(false);
	}
	
	/**
	 * On failure the VideoAdRegistry entry that showInterstitialAd stored under toString() is
	 * removed before the failure is reported.
	 */
	@Override
	public void onInterstitialVideoSendResult(boolean isSucceed) {
		if(!isSucceed)
		{
			VideoAdRegistry.getInstance();
			String key = toString();
			try {
				VideoAdRegistry.getMap().remove(key);
			} catch (Exception e1) {
			}
			sendInterstitialRequestResult(false);
		}
		else
		{
			sendInterstitialShowSucceed();
		}
	}
	
	@Override
	public void openMogoBrowser() {
		if(webView!=null && webView instanceof AdWebView)
		{
			((AdWebView) webView).bridge.reportExpand();
		}
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "s2s time out");
		sendInterstitialRequestResult(false);//请求s2s超时，回调失败
	}
	
	@Override
	public void sendAdapterCancel() {
		if(webView!=null && webView instanceof AdWebView)
		{
			((AdWebView) webView).bridge.reportCloseType(true);
		}
	}
	
	@Override
	public void sendAdapterIswait(boolean isWait) {
		super.sendAdapterIswait(isWait);
		if(webView!=null && webView instanceof AdWebView)
		{
			((AdWebView) webView).bridge.reportWait(isWait);
		}
	}

	/**
	 * Reports the click to the network manager with the ad id and type before the base class
	 * counts it.
	 */
	@Override
	public void sendInterstitialClickCount() {
		if(networkManager != null && adInfo != null)
		{
			networkManager.reportClick(adInfo.getAdid(), adInfo.getType()+"");
		}
		super.sendInterstitialClickCount();
	}

	/**
	 * A success that arrives while a network ad is ready and the previous interstitial has ended
	 * goes straight to showInterstitialAd. Otherwise the result is recorded and the timer stopped.
	 * The core listener gets the first result and is then cleared. Without a listener, a video ad
	 * is closed and a failure ends the interstitial.
	 */
	@Override
	public void sendInterstitialRequestResult(boolean isSuccess) {
		
		if (isSuccess && networkManager != null && networkManager.adReady && networkManager.interstitialEnded) {
			L.i("AdsMOGO SDK", "sendInterstitialRequestResult is Succeed and showInterstitialAd");
			networkManager.adReady = false;
			// 为网络请求的时候设置回调链接的参数
			if (adInfo != null && RIBInterstitialCount != null) {
				RIBInterstitialCount.setImpList(adInfo.getImp_url());
				RIBInterstitialCount.setClickList(adInfo.getClk_url());
			}
			showInterstitialAd();
			return;
		}
		setRequestSucceed(isSuccess);
		//请求结束后，销毁定时器
		shoutdownTimer();
		//请求失败的adtype和nid为上一个平台的
		if(!isSuccess)
		{
			getRation().nid = nid;
			getRation().type = adType;
		}

		if (isSuccess && webView != null&& webView instanceof AdWebView) {
			((AdWebView) webView).bridge.reportFrameVisible(webView,adInfo.getSid(), adInfo.getType()+"");
		}
		if(RIBInterstitialCount==null)
		{
			L.e("AdsMOGO SDK", "RIBInterstitialCount is null");
		}
		else
		{
			RIBInterstitialCount.getNidAndType()
					.put(getRation().nid + "_" + getRation().type,
							getRation().nid + "_" + getRation().type);
	
			if (adsMogoCoreListener != null) {
				if (!isSuccess) {
					if (RIBInterstitialCount != null) {
						RIBInterstitialCount.setImpList(null);
						RIBInterstitialCount.setClickList(null);
					}
					adsMogoCoreListener.requestAdFail(null);
				} else {
					// When a network ad is ready, the direct-ad tracking lists are cleared so the
					// network ad's own reporting is not mixed with them.
					if (networkManager != null && networkManager.adReady) {
						if (RIBInterstitialCount != null) {
							RIBInterstitialCount.setImpList(null);
							RIBInterstitialCount.setClickList(null);
						}
					}
					adsMogoCoreListener.requestAdSuccess(null, getRation().type);
					startStaleDatedTimer();
				}
				adsMogoCoreListener = null;
				if (networkManager != null) {
					networkManager.reportRequestSuccess();
				}
				return;
			} else if (adInfo != null && adInfo.getVideoType() == 8) {
				sendInterstitialCloseed(false);
				return;
			} else if (!isSuccess) {
				if (RIBInterstitialCount != null) {
					RIBInterstitialCount.setImpList(null);
					RIBInterstitialCount.setClickList(null);
				}
				coreSendInterstitialEnd();
				return;
			}
		}
	}
	
	/**
	 * The AdWebView bridge reports status only for non-pop ads. The network manager records the
	 * impression before the base class counts it.
	 */
	@Override
	public void sendInterstitialShowSucceed() {
		if(!isPopAd&&webView instanceof AdWebView)
		{
			((AdWebView) webView).bridge.reportAdStatus();
		}
		// 发送网络广告展示统计和网络请求回调接口
		if (networkManager != null && adInfo != null) {
			networkManager.reportImpression(false, adInfo.getType() + "", adInfo.getAdid());
		}

		super.sendInterstitialShowSucceed();
	}
	
	/**
	 * Shows the prepared ad, trying in order a ready network ad, a pop dialog, a video activity,
	 * an RM ad through MraidController, and an AdWebView in ShowFullScreenDialog. The AdWebView
	 * path loads ad_url or ad_html now and needs both the screen size and a parseable wh;
	 * otherwise it reports failure. A finishing or missing activity shows nothing.
	 */
	@Override
	public void showInterstitialAd() {
		Activity activity = null;
		try {
			activity = (Activity) ((SubutilConfigInterface) adsMogoConfigInterfaceReference.get()).getActivityReference().get();
		} catch (Exception e) {
		}
		if (activity != null) {
			if (activity.isFinishing()) {
				return;
			}
			super.showInterstitialAd();
			if (!activity.isFinishing()) {
				// 如果有广告素材，发送回调队列中的所有网络广告回调接口
				if (networkManager != null && networkManager.adReady) {
					networkManager.showInterstitialAd(false);
					return;
				}
				// 显示弹窗广告
				if (isPopAd) {
					popDialogHelper.show(activity, adInfo.getTitle(),
							adInfo.getLogo_h(), adInfo.getLogo_l(), adInfo
									.getDesc(), adInfo.getConfirm(), adInfo
									.getCancel());
					return;
				}
				// Video ads open SubutilWebView with the serialized response and a VideoAdRegistry
				// key. If startActivity throws, the entry is removed and the failure is logged as
				// the activity not being declared in the manifest.
				if (adInfo.getVideoType() == 8) {
					VideoAdRegistry.getInstance();
					String key = toString();
					try {
						VideoAdRegistry.getMap().put(key, this);
						
						Intent intent = new Intent(activity, SubutilWebView.class);
						Bundle bundle = new Bundle();
						bundle.putInt("promptInstall", adInfo.getPromptInstall());
						bundle.putSerializable("s2s", adInfo);
						bundle.putBoolean("isItl", true);
						bundle.putString("adsMogoInterstitialSendCount", key);
						intent.putExtras(bundle);

						activity.startActivity(intent);
					} catch (Exception e) {
						VideoAdRegistry.getMap().remove(key);
						Log.e("AdsMOGO SDK", "You havn't register SubutilWebView at AndroidManifest");
						sendInterstitialRequestResult(false);
					}
					return;
				}
				if (webView != null&& adInfo != null) {
					if (adInfo.getRm() == 1) {//adurl加载全屏
						boolean isUseCustomClose = true;
						try
						{
							// The controller receives the negation of the RM view's
							// getUseCustomClose. It stays true when that call fails.
							isUseCustomClose = !((SubutilRMWebView) webView).getUseCustomClose();
						}
						catch(Exception e)
						{
						}
						if(webView!=null)
						{
							try
							{
								if(webView instanceof SubutilRMWebView)
								{
									((SubutilRMWebView) webView).onShowFull();
								}
							}
							catch(Exception e)
							{
							}
						}
						if(adInfo.getAch()!=0)
						{
							ach = adInfo.getAch() * 1000;
						}
						mraidController = new MraidController(activity);
						mraidController.setAdapter(this);
						mraidController.setWebView(webView, isUseCustomClose);
						mraidController.show();
						sendInterstitialShowSucceed();
					} else {
						if (!TextUtils.isEmpty(adInfo.getAd_url())) {
							webView.loadUrl(adInfo.getAd_url());
						} else if (!TextUtils.isEmpty(adInfo.getAd_html())) {
							webView.loadDataWithBaseURL(null, adInfo
									.getAd_html(), "text/html", "UTF-8", null);
						} else {
							sendInterstitialRequestResult(false);
							L.e("AdsMOGO SDK", "ad_url and ad_html is null");
							return;
						}
						int[] wh = SubutilScreenCalc.getWidthAndHeight(activity);
						if (wh != null && wh.length >= 2) {
							String[] imgWHArr = adInfo.getWh().split(",");
							if (imgWHArr != null && imgWHArr.length >= 2) {
								float imgW = 0;
								float imgH = 0;
								try {
									imgW = Integer.parseInt(imgWHArr[0]);
									imgH = Integer.parseInt(imgWHArr[1]);
								} catch (Exception e) {
									L.e("AdsMOGO SDK", "get imgWAndH err:"+e);
									sendInterstitialRequestResult(false);
									return;
								}
								// The spinner is 30 × density pixels on a black overlay with alpha
								// 100. hideLoadingLayout later removes that overlay.
								boolean isFullScreen = false;
								
								// 用progress bar完成加载效果
								ProgressBar progressBar = new ProgressBar(
										this.activity);
								RelativeLayout progressLayout = new RelativeLayout(this.activity);
								RelativeLayout.LayoutParams proLayoutParams = new RelativeLayout.LayoutParams(
										(int) (30 * this.density),
										(int) (30 * this.density));
								proLayoutParams
										.addRule(RelativeLayout.CENTER_IN_PARENT);
								progressLayout.setBackgroundColor(Color.BLACK);
								progressLayout.getBackground().setAlpha(100);
								progressLayout.addView(progressBar,
										proLayoutParams);
								loadingLayout = progressLayout;

								WebView advertiseView = webView;
								RelativeLayout progressRelativeLayout = loadingLayout;

								RelativeLayout adRelativeLayout = new RelativeLayout(
										this.activity);
								RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.FILL_PARENT,
										RelativeLayout.LayoutParams.FILL_PARENT);
								layoutParams
										.addRule(RelativeLayout.CENTER_IN_PARENT);

								if (advertiseView != null) {
									adRelativeLayout.addView(advertiseView,
											layoutParams);
								}
								if (progressRelativeLayout != null) {
									adRelativeLayout.addView(
											progressRelativeLayout,
											layoutParams);
								}
								
								// Only adSize 5 uses the cover-style scaling below. Other sizes
								// are shown at the image's own size.
								if(adInfo.getAdSize()==5)
								{
									//全屏视频或者图片
									isFullScreen = true;
								}
								else
								{
									//全屏图片
									isFullScreen = false;
								}
								
								if(adInfo.getAch()!=0)
								{
									ach = adInfo.getAch() * 1000;
								}
								
								fullScreenDialog = new ShowFullScreenDialog(activity, isFullScreen, ach, interval, configCenter.isShowMask());
								fullScreenDialog.setSubutilAdapter(this);
								if(isFullScreen)
								{
									// Landscape pairs the image width with wh[1] and the height
									// with wh[0], takes the larger ratio and scales the image.
									// Here a larger width overflow sets move2 from the height
									// overflow, and a larger height overflow sets move1 from the
									// width overflow.
									if(isHorizontal) {//横屏情况
										double rat = 1.0;
										double rat41 = wh[1] / imgW;
										double rat3 = wh[0] / imgH;
										if (rat41 >= rat3) {
											rat = rat41;
										} else {
											rat = rat3;
										}
										int changeW = (int) (imgW * rat);
										int changeH = (int) (rat * imgH);
										int diffW = changeW - wh[1];
										int diffH = changeH - wh[0];
										int move1 = 0;
										int move2 = 0;
										if (diffW > diffH) {
											move2 = diffH / 2;
										} else if(diffH > diffW){
											move1 = diffW / 2;
										}
										
										fullScreenDialog.showFullAdDialog(
												adRelativeLayout, true, changeW, changeH, move1, move2);
										if(ach != 0) {
											fullScreenDialog.startThread();
										}
									} else{
										// Portrait pairs the width with wh[0]. With wh = {1080,
										// 1920} and a 640×960 image the ratios are 1.6875 and 2.0,
										// so the image scales by 2.0 to 1280×1920. The widths
										// differ by 200, so move1 = 100 and move2 = 0, which
										// centres the image horizontally.
										double rat = 1.0;
										double rat41 = wh[0] / imgW;
										double rat3 = wh[1] / imgH;
										if (rat41 >= rat3) {
											rat = rat41;
										} else {
											rat = rat3;
										}
										int changeW = (int) (imgW * rat);
										int changeH = (int) (rat * imgH);
										int diffW = changeW - wh[0];
										int diffH = changeH - wh[1];
										int move1 = 0;
										int move2 = 0;
										if (diffW > diffH) {
											move1 = diffW / 2;
										} else if(diffH > diffW){
											move2 = diffH / 2;
										}
										
										fullScreenDialog.showFullAdDialog(
												adRelativeLayout, true, changeW, changeH, move1, move2);
										
										if(ach != 0) {
											fullScreenDialog.startThread();
										}
									}
									
								}
								else
								{
									// In landscape the dimensions are passed swapped, height
									// first, to the dialog's fixed-size overload.
									if(isHorizontal)
									{//横屏情况
										fullScreenDialog.showFullAdDialog(adRelativeLayout, true, (int) imgH, (int) imgW, true);
										if(ach != 0) {
											fullScreenDialog.startThread();
										}
									}
									else
									{
										fullScreenDialog.showFullAdDialog(adRelativeLayout, true, (int) imgW, (int) imgH, true);
										if(ach != 0) {
											fullScreenDialog.startThread();
										}
									}
								}
								
								sendInterstitialShowSucceed();
								return;
							}
						}
						// Reached when the screen size is unavailable or wh does not have two
						// comma-separated parts.
						sendInterstitialRequestResult(false);
					}
				}
			}
		}
	}
}
