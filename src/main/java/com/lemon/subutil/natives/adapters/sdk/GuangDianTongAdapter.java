/*
 * Connects one ration to the third-party NativeAD SDK. handle reads the app id and position id
 * from the ration's JSON key, starts the inherited timer and asks the SDK for count ads, and a
 * GuangDianTongListener receives the outcome. A setup exception and requestTimeOut both report a
 * failed result with a loaded count of zero through sendResult.
 */
package com.lemon.subutil.natives.adapters.sdk;

import android.app.Activity;

import com.lemon.subutil.natives.adapters.SubutilNativeAdapter;
import com.lemon.subutil.natives.model.Ration;
import com.lemon.subutil.util.L;
import com.qq.e.ads.nativ.NativeAD;

import org.json.JSONObject;

public class GuangDianTongAdapter extends
        SubutilNativeAdapter {
	private NativeAD gdtnativead;

	public GuangDianTongAdapter(Ration ration, Activity activity) {
		super(ration, activity);
	}

	/**
	 * 对象销毁
	 */
	@Override
	public void finish() {
		adsMogoNativeCoreListener = null;
		L.d("NativeCore", "gdt finished");
	}

	/**
	 * 请求超时的时候调用
	 */
	@Override
	public void requestTimeOut() {
		L.e("NativeCore", "gdt requestTimeOut");
		/** 需要调用一下result */
		ads.setAdr(0);
		sendResult(false, ads);
	}

	@Override
	public void handle(int count) {
		ads.setAdn(count);
		// If the Activity has been collected, handle returns before the timer starts and sends no
		// result at all.
		activity = (Activity) weakReference.get();
		if (activity == null) {
			L.e("NativeCore", "activity 为空!");
			return;
		}

		try {
			// The key must be a JSON object with string fields "appid" and "pid". Bad JSON or a
			// missing field throws, and the catch below reports failure.
			JSONObject json = new JSONObject(getRation().key);
			String appID = json.getString("appid");
			String cusPosID = json.getString("pid");
			// The timer starts before the SDK object is built, so both construction and loading
			// fall inside it.
			startTimer();
			gdtnativead = new NativeAD(activity, appID, cusPosID,
					new GuangDianTongListener(this));
			/** 请求广告 */
			gdtnativead.loadAD(count);
		} catch (Exception e) {
			L.e("NativeCore", "gdt fail error:" + e.getMessage());
			ads.setAdr(0);
			sendResult(false, ads);
		}
	}

	@Override
	public void clearCache() {
		// The SDK reference is dropped before the parent clears its own state.
		if (gdtnativead != null) {
			gdtnativead = null;
		}
		super.clearCache();
	}
}
