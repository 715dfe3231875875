/*
 * Base for banner adapters whose request is done by a subclass: handle starts the full-request
 * timer and calls startRequestBannerAd, then the subclass places its view with addAdView and
 * reports through the two notify methods. Every outcome, timeouts included, ends in sendAdResult,
 * which stops the timer and tells the core listener once. Ad keys are read from the ration's key
 * as JSON.
 */
package com.lemon.subutil.adp;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 第三方广告平台自定义广告平台适配器
 *
 */
public abstract class SubutilBannerCustomEventPlatformAdapter extends
		SubutilAdapter {
	
	/**
	 * Set by addAdView and null until then; a success report is ignored while it is null.
	 */
	private ViewGroup adView = null;

	@Override
	public void handle() {
		super.startFullTimer();
		L.d("AdsMOGO SDK", "SubutilBannerCustomEventPlatform startRequestBannerAd");
		startRequestBannerAd();
	}

	/**
	 * 开始请求Banner接口，由子类自己干。相当于handle
	 */
	public abstract void startRequestBannerAd();
	
	/**
	 * 清理广告资源接口，会在有必要时让继承到的广告自行清理缓存内容，这里主要是子类重写的
	 */
	public abstract void onFinishClearCache();
	


	public SubutilBannerCustomEventPlatformAdapter(
			SubutilConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
		L.d("AdsMOGO SDK", "SubutilBannerCustomEventPlatform start,name:"+ration.name);
	}

	@Override
	public void clearCache() {
		L.d("AdsMOGO SDK", "SubutilBannerCustomEventPlatform onFinishClearCache");
		super.clearCache();
		onFinishClearCache();
	}

	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
		
	}
	
	protected String getAdsPlatformName(){
		String strPlatformName = "";
		if(getRation() != null ){
			strPlatformName = getRation().name;
		}
		L.d("AdsMOGO SDK", "SubutilBannerCustomEventPlatform getAdsPlatformName:"+strPlatformName);
		return strPlatformName;
	}
	/**
	 * 子类再请求广告的时候可能需要Activity，这里就提供出来
	 */
	protected  Activity getSubutilActivity() {
		// Each missing link (config interface, activity reference, activity) calls
		// sendAdResult(false), but that method also needs a live activity, so in effect it only
		// stops the timer before null is returned.
		L.d("AdsMOGO SDK", "SubutilBannerCustomEventPlatform getSubutilActivity");
		Activity activity = null;
		SubutilConfigInterface configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			sendAdResult(false);
			return null;
		}
		WeakReference<Activity> activityReference = configInterface.getActivityReference();
		if (activityReference == null) {
			sendAdResult(false);
			return null;
		}
		activity = activityReference.get();
		if (activity == null) {
			sendAdResult(false);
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
		// A timeout is reported as a failed request with whatever view was registered, possibly
		// null.
		sendAdResult(false);
	}


	/**
	 * 添加广告实体，让子类广告内容直接在父类继承
	 * @param adView 子类创建的广告视图
	 */
	public void addAdView(ViewGroup adView) {
		L.d("AdsMOGO SDK", "SubutilBannerCustomEventPlatform adView:"+adView);
		this.adView = adView;
		RelativeLayout.LayoutParams paramsRe = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The view keeps its own size and is centred in the container.
		paramsRe.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		SubutilConfigInterface configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			sendAdResult(false);
			return;
		}
		configInterface.addMogoView(adView, paramsRe);
	}
	/**
	 * 如果第三方广告需要两个key去请求广告的话
	 */
	public String getAPPID_1() {		
		L.d("AdsMOGO SDK", "SubutilBannerCustomEventPlatform getAPPID_1");
		return getAppIdValue("APPID-1");
	}
	
	/**
	 * 获得JSON中的APPID的值
	 */
	private String getAppIdValue(String key) 
	{
		L.d("AdsMOGO SDK", "SubutilBannerCustomEventPlatform getAPPID");
		// Any failure, such as a key that is not JSON, a missing entry or no ration, is caught and
		// yields an empty string. Example: a key of {"APPID-1":"a1","APPID-2":"b2"} gives "a1" for
		// getAPPID_1 and "b2" for getAPPID_2.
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
		L.d("AdsMOGO SDK", "SubutilBannerCustomEventPlatform getAPPID_2");
		return getAppIdValue("APPID-2");
	}
	private void sendAdResult(boolean isSuccess) {
		// The timer is stopped on every call, even when nothing is reported below.
		shoutdownTimer();
		SubutilConfigInterface configInterface = adsMogoConfigInterfaceReference.get();
		Activity activity = configInterface == null || configInterface.getActivityReference() == null ? null : configInterface.getActivityReference().get();
		// Nothing is reported when the activity is gone or finishing, or when a result was already
		// sent.
		if (activity == null || activity.isFinishing() || adsMogoCoreListener == null) {
				return;
		}
		
		if (!isSuccess) {			
			adsMogoCoreListener.requestAdFail(adView);
		} else {						
			adsMogoCoreListener.requestAdSuccess(adView,getRation().type );
		}
		// Clearing the listener makes the report one-shot: after the first result, later calls
		// only stop the timer.
		adsMogoCoreListener = null;
	}
	/**
	 * 如果广告平台，需要做成功操作的时候 子类广告调用
	 */
	protected void notifyAdsmogoAdRequestAdSuccess() {
		L.d("AdsMOGO SDK", "SubutilBannerCustomEventPlatform notifyAdsmogoAdRequestAdSuccess");
		
		// Without a view the call does nothing and the timer keeps running toward requestTimeOut.
		if(adView != null){
			sendAdResult(true);
		}
	}
	
	/**
	 * 如果广告平台，需要做失败操作的时候 子类广告调用
	 */
	protected void notifyAdsmogoAdRequestAdFail() {
		L.d("AdsMOGO SDK", "SubutilBannerCustomEventPlatform notifyAdsmogoAdRequestAdFail");
		sendAdResult(false);
	}

}
