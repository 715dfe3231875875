/*
 * Base for third-party platform adapters. handle resolves the activity, starts the timeout, resets
 * the result list and calls the subclass's startRequestNativeAd. The subclass adds each ad with
 * addNativeAdInfo and finishes with notifyAdsmogoAdRequestAdSuccess or
 * notifyAdsmogoAdRequestAdFail. A timeout reports failure instead, and sendResult keeps only
 * whichever result comes first. App IDs are read from the ration's key as JSON.
 */
package com.lemon.subutil.natives.adapters;

import android.app.Activity;

import com.lemon.subutil.natives.SubutilNativeAdInfo;
import com.lemon.subutil.natives.model.Ration;
import com.lemon.subutil.natives.statistics.AdsCount;
import com.lemon.subutil.util.L;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 第三方广告平台
 */
public abstract class SubutilNativeCustomEventPlatformAdapter extends
		SubutilNativeAdapter {

	/**
	 * 第三方广告平台
	 * 
	 * @param ration
	 *            广告分发实体
	 * @param activity
	 *            上下文
	 */
	public SubutilNativeCustomEventPlatformAdapter(Ration ration,
			Activity activity) {
		super(ration, activity);
		L.d("AdsMOGO SDK", "SubutilNativeCustomEventPlatform start,"
				+ "name:" + ration.name);
	}

	/**
	 * 请求广告
	 * 
	 * @param adCount
	 *            请求的广告数量
	 */
	@Override
	public void handle(int adCount) {
		// ads must already exist through initAdsCount, otherwise this line throws.
		ads.setAdn(adCount);
		activity = (Activity) weakReference.get();
		// A collected activity ends the request with no timer started and no result sent.
		if (activity == null) {
			L.e("AdsMOGO SDK", "activity is null!");
			return;
		}

		// 在请求广告内容的时候开启请求超时时间计算
		startTimer();
		// A fresh list per request keeps ads from an earlier request out of this result.
		infos = new ArrayList();
		startRequestNativeAd(adCount);
	}
    /**
     * 开始请求
     * @param adCount
     */
	public abstract void startRequestNativeAd(int adCount);

	@Override
	public void finish() {
	}

	/**
	 * 网络请求超时操作
	 */
	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "ad : " + getAdsPlatformName() + " time out");
		// An adr of 0 records that no ads were returned.
		ads.setAdr(0);
		sendResult(false, ads);// 返回请求的结果集，失败，false
	}

	/**
	 * 获取广告网络名字
	 * 
	 * @return 广告网络的名字
	 */
	protected String getAdsPlatformName() {
		String adsPlatformName = "";
		if (null != getRation()) {
			adsPlatformName = getRation().name;
		}
		L.d("AdsMOGO SDK", "SubutilNativeCustomEventPlatform getAdsPlatformName:"
				+ adsPlatformName);
		return adsPlatformName;
	}

	/**
	 * 从ration的key中获取对应的值
	 * 
	 * @return 对应的值，出错时为空字符串
	 */
	private String getKeyValue(String name) {
		// The key is parsed as JSON on every call. Bad JSON or a missing name gives an empty
		// string; for example, a key of {"APPID-1":"x"} yields "x" for getAPPID_1 and "" for
		// getAPPID_2.
		String appId = null;
		L.d("AdsMOGO SDK", "SubutilNativeCustomEventPlatform getAPPID");
		try {
			JSONObject keyObject = new JSONObject(getRation().key);
			appId = keyObject.getString(name);
		} catch (Exception e) {
			appId = "";
			L.e("AdsMOGO SDK", "SubutilNativeCustomEventPlatform getAPPID error:"
					+ e.getMessage());
		}
		return appId;
	}

	/**
	 * 获取起appid
	 * 
	 * @return appid
	 */
	public String getAPPID_1() {
		L.d("AdsMOGO SDK", "SubutilNativeCustomEventPlatform getAPPID_1");
		return getKeyValue("APPID-1");
	}

	/**
	 * 获取起appid
	 * 
	 * @return appid
	 */
	public String getAPPID_2() {
		L.d("AdsMOGO SDK", "SubutilNativeCustomEventPlatform getAPPID_2");
		return getKeyValue("APPID-2");
	}

	protected void notifyAdsmogoAdRequestAdFail() {
		L.d("AdsMOGO SDK",
				"SubutilBannerCustomEventPlatform notifyAdsmogoAdRequestAdFail");
		try {
			ads.setAdr(0);
			sendResult(false, ads);// 返回请求的结果集，失败，false
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each ad gets its own AdsCount, with nwid set to the ration type, and its own
	 * CountingAdapterListener, so shows and clicks are tracked per ad. The field keeps only the
	 * most recently added ad. If infos is null because handle has not run, the exception is
	 * printed and the ad is lost.
	 */
	public void addNativeAdInfo(HashMap map,SubutilNativeAdapterListener adapterListener){
		try {
			adsMogoNativeAdInfo = new SubutilNativeAdInfo();
			AdsCount ads = new AdsCount();
			ads.setAppid(getAppID());
			ads.setNid(getRation().nid);
			ads.setType(getRation().type);
			ads.setNwid(getRation().type);
			ads.setAdsize("80");
			ads.setAdid("");
			adsMogoNativeAdInfo.setContent(map);
			CountingAdapterListener countingAdapterListener = new CountingAdapterListener(this,ads,adapterListener);
			adsMogoNativeAdInfo.setSubutilNativeAdapterListener(countingAdapterListener);
			infos.add(adsMogoNativeAdInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	protected void notifyAdsmogoAdRequestAdSuccess() {
		L.d("AdsMOGO SDK",
				"SubutilBannerCustomEventPlatform notifyAdsmogoAdRequestAdSuccess");
		try {
			if (infos != null) {
				// adr becomes the number of ads added; for example, three addNativeAdInfo calls
				// give adr 3.
				ads.setAdr(infos.size());
			}
			sendResult(true, ads);// 返回请求的结果集，成功，true
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
