/*
 * Loads a full-screen interstitial ad for one ration. Only for ad type 128 does handle() start the
 * full-screen timer, create an InterstitialAD with a listener wrapping this adapter, and load it.
 * Success is reported through sendReadyed; errors and timeouts report failure through
 * sendInterstitialRequestResult(false). showInterstitialAd shows the ad later and depends on
 * handle() having created iad.
 */
package com.lemon.subutil.adp.sdk;

import android.app.Activity;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;
import com.qq.e.ads.cfg.SDKSrcConfig;
import com.qq.e.ads.interstitial.InterstitialAD;

import org.json.JSONObject;

/**
 * <p>类描述：
 * 全局广点通SDK
 */
public class GuangDianTongInterstitialAdapter extends SubutilAdapter {

	private SubutilConfigCenter configCenter;

	private SubutilConfigInterface adsMogoConfigInterface;

	/**
	 * Set only by handle() for ad type 128; it stays null for other types.
	 */
	private InterstitialAD iad;

	public GuangDianTongInterstitialAdapter(SubutilConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	@Override
	public void handle() {
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if(adsMogoConfigInterface==null)return;
		if(adsMogoConfigInterface.getActivityReference()==null)return;
		Activity activity = adsMogoConfigInterface.getActivityReference().get();
		if(activity == null)return;
		configCenter = adsMogoConfigInterface.getSubutilConfigCenter();
		if (configCenter == null) {
			return;
		}

		try {
			// The key must hold string fields appid and pid; bad JSON or a missing field reaches
			// the catch and reports failure.
			JSONObject jo = new JSONObject(this.getRation().key);

			String APPID = jo.getString("appid");
			String UNITID = jo.getString("pid");

			// 全屏广告类型
			if (configCenter.getAdType() == 128) {
				// The timer starts before the SDK is touched, so a load that never calls back
				// still ends in requestTimeOut.
				startFullTimer();//获取超时管理器
				SDKSrcConfig.setSdkSrc("ADSMOGO");
				iad = new InterstitialAD(activity, APPID, UNITID);
				iad.setADListener(new GdtInterstitialAdListener(this));
				iad.loadAD();
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "gdt fail error:"+e.getMessage());
			sendInterstitialRequestResult(false);
			return;
		}

	}

	final void sendReadyed(){
		sendInterstitialRequestResult(true);
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "GuangDianTong finish");
	}

	@Override
	public Ration click() {
		return null;
	}

	/**
	 * 方法功能说明：路由超时
	 * <p>输入参数：
	 * <p>返回类型：void
	 */
	@Override
	public void requestTimeOut(){
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "gdt requestTimeOut");
		sendInterstitialRequestResult(false);

	}

	@Override
	public void showInterstitialAd() {
		Activity activity = null;
		// Returns quietly if the activity reference or its activity is gone, so an ad is never
		// shown on a dead activity.
		if (adsMogoConfigInterface.getActivityReference() == null || adsMogoConfigInterface.getActivityReference().get() == null) {
			return;
		}
		activity = adsMogoConfigInterface.getActivityReference().get();
		if (activity != null && !activity.isFinishing()) {
			super.showInterstitialAd();
			// iad exists only after handle() ran with ad type 128, so this call must follow such a
			// load.
			iad.show();
		}
	}

}
