/*
 * Base for interstitial adapters whose request and display are done by a subclass: handle starts
 * the full-request timer and calls startRequestInterstitialAd, and showInterstitialAd runs the
 * base step before startShowInterstitialAd. The subclass reports request results, clicks, a shown
 * ad and a close through the notify methods. A shown ad starts a close timer, so the close is
 * reported by the subclass or, 90 seconds later, by InterstitialCloseTask.
 */
package com.lemon.subutil.adp;

import android.app.Activity;

import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;

import java.lang.ref.WeakReference;
import java.util.Timer;

import org.json.JSONObject;

/**
 * 第三方广告平台自定义广告平台适配器
 *
 */
public abstract class SubutilInterstitialCustomEventPlatformAdapter extends SubutilAdapter {

	/**
	 * Pending close timer; set only by notifyAdsmogoAdShowSuccess and nulled by
	 * shutdownCloseTimer.
	 */
	private Timer closeTimer = null;
	
	@Override
	public void handle() {
		super.startFullTimer();
		L.d("AdsMOGO SDK", "SubutilInterstitialCustomEventPlatform startRequestInterstitialAd");
		startRequestInterstitialAd();		
	}

	/**
	 * 开始请求插屏广告接口，由子类自己干。相当于handle
	 */
	public abstract void startRequestInterstitialAd();

	/**
	 * 开始展示插屏广告接口，由子类自己干。
	 */
	public abstract void startShowInterstitialAd();
	
	/**
	 * 清理广告资源接口，会在有必要时让继承到的广告自行清理缓存内容，这里主要是子类重写的
	 */
	public abstract void onFinishClearCache();

	

	public SubutilInterstitialCustomEventPlatformAdapter(
			SubutilConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
		L.d("AdsMOGO SDK", "SubutilInterstitialCustomEventPlatform start,name:"+ration.name);
	}

	@Override
	public void clearCache() {
		L.d("AdsMOGO SDK", "SubutilInterstitialCustomEventPlatform onFinishClearCache");
		super.clearCache();
		// Cancelling here keeps an InterstitialCloseTask from firing after cleanup.
		shutdownCloseTimer();
		onFinishClearCache();
	}

	@Override
	public Ration click() {
		// Returns null rather than the ration; clicks are sent through notifyAdsmogoAdClicked.
		return null;
	}

	@Override
	public void finish() {
		
	}
	
	protected String getAdsPlatformName(){
		String strPlatformName = "";
		if(getRation() != null ){
			strPlatformName = getRation().name;
		}
		L.d("AdsMOGO SDK", "SubutilInterstitialCustomEventPlatform getAdsPlatformName:"+strPlatformName);
		return strPlatformName;
	}
	/**
	 * 子类再请求广告的时候可能需要Activity，这里就提供出来
	 */
	protected  Activity getCurrActivity() {
		// Unlike the banner base, missing links return null without any failure report, leaving
		// that to the subclass.
		L.d("AdsMOGO SDK", "SubutilInterstitialCustomEventPlatform getSubutilActivity");
		Activity activity = null;
		SubutilConfigInterface configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {				
			return null;
		}
		WeakReference<Activity> activityReference = configInterface.getActivityReference();
		if (activityReference == null) {				
			return null;
		}
		activity = activityReference.get();
		if (activity == null) {				
			return null;
		}else
			return activity;		
	}
	
	/**
	 * 请求广告超时接口
	 */
	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "ad : " + getAdsPlatformName() + " time out");
		sendInterstitialRequestResult(false);
	}
	
	@Override
	public void showInterstitialAd() {
		L.d("AdsMOGO SDK", "SubutilInterstitialCustomEventPlatform startShowInterstitialAd");
		super.showInterstitialAd();
		startShowInterstitialAd();
	}

	/**
	 * 如果广告平台，需要做成功操作的时候 子类广告调用
	 */
	protected void notifyAdsmogoAdRequestAdSuccess() {
		L.d("AdsMOGO SDK", "SubutilInterstitialCustomEventPlatform notifyAdsmogoAdRequestAdSuccess");
		sendInterstitialRequestResult(true);
	}
	
	/**
	 * 如果广告平台，需要做失败操作的时候 子类广告调用
	 */
	protected void notifyAdsmogoAdRequestAdFail() {
		L.d("AdsMOGO SDK", "SubutilInterstitialCustomEventPlatform notifyAdsmogoAdRequestAdFail");
		sendInterstitialRequestResult(false);
	}
	
	/**
	 * 通知广告被点击，当第三方广告正在展示，用户点击广告的时候
	 */
	protected void notifyAdsmogoAdClicked()
	{
		L.d("AdsMOGO SDK", "SubutilInterstitialCustomEventPlatform notifyAdsmogoAdClicked");
		sendInterstitialClickCount();
	}
	
	/**
	 * 插屏关闭
	 */
	protected void notifyAdsmogoAdCloseed()
	{
		L.d("AdsMOGO SDK", "SubutilInterstitialCustomEventPlatform notifyAdsmogoAdCloseed");
		// The timer is cancelled first so the 90-second task does not report the close again.
		shutdownCloseTimer();
		sendInterstitialCloseed(false);
	}
	
	/**
	 * 停止关闭计时器
	 */
	final void shutdownCloseTimer() {
		// Package-level and final so InterstitialCloseTask can call it from the timer thread; with
		// no timer pending it does nothing.
		L.d("AdsMOGO SDK", "SubutilInterstitialCustomEventPlatform shoutdownColseedTimer");
		if (closeTimer != null) {
			// Timer.cancel drops the scheduled task; when called from within
			// InterstitialCloseTask.run, the running task still completes.
			closeTimer.cancel();
			closeTimer = null;
		}
	}
	
	/**
	 * 开启 关闭 计时器
	 */
	protected void notifyAdsmogoAdShowSuccess(){
		// The show is reported first; any older close timer is cancelled so only one is pending,
		// then InterstitialCloseTask is scheduled after 90000 ms.
		sendInterstitialShowSucceed();		
		L.d("AdsMOGO SDK", "SubutilInterstitialCustomEventPlatform startColseedTimer");
		shutdownCloseTimer();
		closeTimer = new Timer();
		closeTimer.schedule(new InterstitialCloseTask(this),
				90000L);		
	}
	/**
	 * 如果第三方广告需要两个key去请求广告的话
	 */
	public String getAPPID_1() {		
		L.d("AdsMOGO SDK", "SubutilInterstitialCustomEventPlatform getAPPID_1");
		return getAppIdValue("APPID-1");
	}
	
	/**
	 * 获得JSON中的APPID的值
	 */
	private String getAppIdValue(String key) 
	{
		L.d("AdsMOGO SDK", "SubutilInterstitialCustomEventPlatform getAPPID");
		// Any failure, such as a non-JSON key, a missing entry or no ration, yields an empty
		// string; {"APPID-1":"x","APPID-2":"y"} gives "x" for getAPPID_1.
		String appId = "";		
		try {
			JSONObject jsonObj = new JSONObject(getRation().key);
			appId = jsonObj.getString(key);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "CustomEventPlatform getAPPID error:"+e.getMessage());
		}		
		return appId;
	}
	
	/**
	 * 第三方广告平台需要两个APPID的话子类重写
	 */
	public String getAPPID_2()
	{
		L.d("AdsMOGO SDK", "SubutilInterstitialCustomEventPlatform getAPPID_2");
		return getAppIdValue("APPID-2");
	}
}
