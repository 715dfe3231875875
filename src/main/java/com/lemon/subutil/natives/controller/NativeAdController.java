/*
 * Runs one native-ad request at a time by trying ad sources in turn until enough ads arrive.
 * requestAd marks the controller busy and calls startRotate. startRotate asks RationManager for
 * the next Ration and posts an AdapterRequestTask to the SubutilNative handler. requestAdapter
 * then builds an adapter for a copy of that ration and registers this controller as the adapter's
 * core listener. The adapter's success and failure callbacks gather ads into pendingAds and rotate
 * again until the target count is met or no ration is left; then the listener is told and the
 * controller becomes idle again.
 */
package com.lemon.subutil.natives.controller;

import android.app.Activity;

import com.lemon.subutil.adp.SubutilAdapterHelper;
import com.lemon.subutil.natives.SubutilNative;
import com.lemon.subutil.natives.adapters.SubutilNativeAdapter;
import com.lemon.subutil.natives.config.SubutilNativeConfigData;
import com.lemon.subutil.natives.listener.SubutilNativeListener;
import com.lemon.subutil.natives.model.Ration;
import com.lemon.subutil.natives.statistics.AdsCount;
import com.lemon.subutil.natives.statistics.AdsCountReporter;
import com.lemon.subutil.util.L;

import java.util.List;

public final class NativeAdController implements SubutilNativeCoreListener {
	private SubutilNative subutilNative;
	private String appId;
	private Activity activity;
	private SubutilNativeListener listener;
	private RationManager rationManager;
	private SubutilNativeConfigData configData;
	private AdsCountReporter statistics;
	
	// Ads collected so far for the current request
	private List pendingAds = null;
	
	/**
	 * Target number of ads for the current request, -1 before the first requestAd; later
	 * shortfalls are computed against it.
	 */
	private int adCount = -1;
	/**
	 * Cleared by requestAd and set again when startRotate runs out of rations or onRequestSuccess
	 * reaches adCount; while it is false, requestAd only logs a warning.
	 */
	private boolean idle = true;

	public NativeAdController(SubutilNative subutilNative, String appId,
			SubutilNativeConfigData configData, Activity activity,
			SubutilNativeListener listener) {
		rationManager = new RationManager(configData);
		statistics = new AdsCountReporter(activity);
		this.subutilNative = subutilNative;
		this.appId = appId;
		this.activity = activity;
		this.configData = configData;
		this.listener = listener;
	}

	/**
	 * Runs on the handler via AdapterRequestTask. The adapter gets this controller, the app id and
	 * the config before handle(adNum) starts it, so it can report back here. A null adapter counts
	 * as a failed source, so rotation moves on to the next ration.
	 */
	protected final void requestAdapter(Ration ration, int adNum) {
		SubutilNativeAdapter adapter = SubutilAdapterHelper.createNativeAdapter(ration.clone(),activity,listener);
		L.d_developer("AdsMOGO SDK",
				"bulidAndRequestAdapter:  " + ration.name + "  "
						+ ration.type);
		if (adapter != null) {
			L.d_developer("AdsMOGO SDK", String.format("request ad info: \nkey: %s\nnid: %s\ntype: %s\nname:%s", 
					ration.key,ration.nid,ration.type,ration.name));
			adapter.setSubutilNativeCoreListener(this);
			adapter.setAppID(appId);
			adapter.initAdsCount();
			adapter.setSubutilNativeConfigData(configData);
			adapter.handle(adNum);
		} else {
			L.d_developer("AdsMOGO SDK", "Request Adapter is null");
			this.onRequestFailure(null);
		}
	}

	/**
	 * firstLoad true makes RationManager reload its config and choose a fresh starting ration;
	 * false continues from the previous pick. When no ration remains, any gathered ads are
	 * delivered as a success, or fail(0) is sent if there are none, and the request ends.
	 */
	private void startRotate(final int adNum, final boolean firstLoad) {
		L.d("AdsMOGO SDK", "startRotate");
		if (rationManager == null) {
			L.e("AdsMOGO SDK", "startRotate core rationManager is null");
			return;
		}
		// This is only logged; rotation still goes ahead, and nextRation decides whether anything
		// can be picked.
		boolean isHave = rationManager.hasValidRations();
		if (!isHave) {
			L.e("AdsMOGO SDK", "Sum of ration weights is 0 - no ads to be shown");
		}
		Ration ration = null;
		try {
			ration = rationManager.nextRation(firstLoad, false);
		} catch (Exception err) {
			L.e("AdsMOGO SDK", "getNextRation err:" + err);
		}
		if (ration != null) {
			// Posting runs the adapter request later on the handler's thread, outside this call
			// stack.
			subutilNative.handler.post(new AdapterRequestTask(this,ration,adNum));
		} else {
			L.d("AdsMOGO SDK", "startRequestAd ration is null");
			if (pendingAds != null && pendingAds.size() > 0) {
				if (listener != null) {
					listener.onRequestNativeAdSuccess(pendingAds);
					pendingAds = null;
				}
			} else {
				if (listener != null) {
					listener.onRequestNativeAdFail(0);
				}
			}
			statistics.reportRequestComplete();
			idle = true;
		}
	}

	public final void requestAd(int adCount) {
		if (idle == true) {
			idle = false;
			this.adCount = adCount;
			startRotate(adCount, true);
		} else {
			L.w("AdsMOGO SDK", "Is in the request, can not be repeated calls");
		}
	}

	@Override
	public final void onRequestSuccess(List nativeAds,AdsCount adsCount) {
		L.d("AdsMOGO SDK", "onRequestSuccess  ");
		if(statistics !=null){
			statistics.onRequestSuccess(adsCount);
		}
		// The first batch becomes pendingAds itself, so later batches are appended to that same
		// list object.
		if(pendingAds == null){
			pendingAds = nativeAds;
		}else{
			for(int i = 0;i < nativeAds.size();i++){
				pendingAds.add(nativeAds.get(i));
			}
		}
		
		// Example: adCount 5 and a first batch of 3 leave remaining 2, so the next source is asked
		// for 2; when it returns 2, remaining is 0 and all 5 are delivered.
		int remaining = adCount - pendingAds.size();
		L.d("AdsMOGO SDK", "onRequestSuccess reqad_ :  " + remaining);
		if (remaining > 0) {
			startRotate(remaining, false);
		} else {
			L.d("AdsMOGO SDK", "reqAD_ <= 0 , adsMogoNativeListener.onRequestNativeAdSuccess");
			if(listener != null){
				listener.onRequestNativeAdSuccess(pendingAds);
				pendingAds = null;
			}
			statistics.reportRequestComplete();
			idle = true;
		}
	}

	@Override
	public final void onRequestFailure(AdsCount adsCount) {
		L.e("AdsMOGO SDK", "onRequestFailure ");
		if(statistics !=null){
			statistics.onRequestFailure(adsCount);
		}
		
		// With ads already gathered, only the shortfall is asked of the next source; with none,
		// the full adCount is asked again.
		if (pendingAds != null && pendingAds.size() > 0) {
			int remaining = adCount - pendingAds.size();
			L.e("AdsMOGO SDK", "onRequestFailure reqad_ :  " + remaining);
			if (remaining > 0) {
				startRotate(remaining, false);
			}
		}else{
			startRotate(adCount, false);
		}
	}

	@Override
	public final void onClickAd(AdsCount adsCount) {
		L.d("AdsMOGO SDK", "core onClickAd");
		if(statistics !=null){
			statistics.onClick(adsCount);
		}
	}

	@Override
	public final void onShowSuccess(AdsCount adsCount) {
		L.d("AdsMOGO SDK", "core onShowSuccess ");
		if(statistics !=null){
			statistics.onShow(adsCount);
		}
	}

	@Override
	public final void onShowFailure(AdsCount adsCount) {
	}
}
