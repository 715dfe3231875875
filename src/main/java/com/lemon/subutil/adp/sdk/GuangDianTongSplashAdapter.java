/*
 * Requests a splash ad for one ration. handle() checks the config interface, activity, config
 * center and splash core references, starts the splash timer, and builds a SplashAD in the config
 * center's view with a listener wrapping this adapter. sendResult reports the load outcome at most
 * once, guarded by isSend. sendPlayEnd and sendErrorPlayEnd report a normal or an error end of
 * playback and clear the listener. A timeout is reported as an error end, not as a request
 * failure.
 */
package com.lemon.subutil.adp.sdk;

import android.app.Activity;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.splash.SubutilSplashCore;
import com.lemon.subutil.util.L;
import com.qq.e.ads.cfg.SDKSrcConfig;
import com.qq.e.ads.splash.SplashAD;

import org.json.JSONObject;

/**
 * <p>类描述：
 * 广点通SDK
 */
public class GuangDianTongSplashAdapter extends SubutilAdapter {

	private SubutilConfigCenter configCenter;
	private Activity activity;
	private SubutilConfigInterface adsMogoConfigInterface;
	private SubutilSplashCore core;

	public GuangDianTongSplashAdapter(SubutilConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	@Override
	public void handle() {
		L.d("AdsMOGO SDK", "gdt splash handle");
		try {
			adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
			if(adsMogoConfigInterface==null){
				return;
			}
			if(adsMogoConfigInterface.getActivityReference()==null){
				return;
			}
			activity = adsMogoConfigInterface.getActivityReference().get();
			if(activity == null){
				return;
			}
			configCenter = adsMogoConfigInterface.getSubutilConfigCenter();	
			if(configCenter == null){
				return;
			}
			// The splash core is only checked for presence before the request.
			core = adsmogosplashCoreReference.get();
			if(core == null){
				return;
			}
			startSplashTimer();
			// The key must hold string fields appid and pid; otherwise the catch reports failure.
			JSONObject jo = new JSONObject(this.getRation().key);
			String APPID = jo.getString("appid");
			String UNITID = jo.getString("pid");
			SDKSrcConfig.setSdkSrc("ADSMOGO");
			// The SplashAD instance is not kept in a field.
			new SplashAD(activity, configCenter.getView(), APPID, UNITID, new GdtSplashAdListener(this));
		} catch(Exception e){
			L.e("AdsMOGO SDK", "gdt splash err"+e);
			// Any exception from the steps above, including JSON parsing, is reported as a failed
			// load.
			sendResult(false);
			return;
		}

	}

	@Override
	public void finish() {    
		L.d("AdsMOGO SDK", "gdt finish");

	}

	@Override
	public Ration click() {
		return null;
	}

	public void sendErrorPlayEnd(){
		// Exceptions from the listener are logged only, and the listener is cleared even when the
		// call throws.
		try {
			if(adsMogoCoreListener != null){
				adsMogoCoreListener.ErrorPlayEnd();
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "gdt splash "+e.getMessage());
		}
		adsMogoCoreListener = null;
	}

	public void sendPlayEnd(){
		// The timer is stopped first so it no longer runs once playback has ended.
		shoutdownTimer();
		if(adsMogoCoreListener != null){
			adsMogoCoreListener.playEnd();
			adsMogoCoreListener = null;
		}
	}

	/**
	 * Becomes true after the first delivered result and is never reset, so each instance reports
	 * at most one load result.
	 */
	private boolean isSend = false;
	public void sendResult(boolean isSucceed){
		shoutdownTimer();
		if(adsMogoCoreListener != null && !isSend){
			if (isSucceed) {
				// On success the listener is kept so that sendPlayEnd or sendErrorPlayEnd can
				// still reach it; only a failure clears it here.
				adsMogoCoreListener.requestAdSuccess(null, 107); 
			}else {
				adsMogoCoreListener.requestAdFail(null);
				adsMogoCoreListener = null;
			}
			isSend =true;
		}

	}

	/**
	 * 方法功能说明：路由超时
	 * <p>输入参数：
	 * <p>返回类型：void
	 */
	@Override
	public void requestTimeOut(){
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "gdt splash Time out");
		// A timeout ends the splash through the error-end path.
		sendErrorPlayEnd();
	}

}
