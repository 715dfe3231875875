/*
 * Drives a video ad SDK found only by reflection, using the ration key as its package name, for ad
 * type 8. handle() builds a dynamic proxy for the SDK's AdListener that routes callbacks to
 * AirPushEventHandler. It then constructs the SDK's Prm object with the activity, the proxy and
 * false, enables the SDK and reports the setup result. startVideo later invokes runVideoAd on that
 * instance, so handle must have succeeded first. finish and requestTimeOut drop the reflected
 * references, and a timeout also disables the SDK and reports failure.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.content.Context;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class AirPushVideoAdapter extends SubutilAdapter {

	private SubutilConfigCenter configCenter;

	private Activity activity;

	private SubutilConfigInterface configInterface;

	private Class prmClass;
	
	private Object prmInstance;

	public AirPushVideoAdapter(SubutilConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	@Override
	public void handle() {
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}
		WeakReference<Activity> acitivyReference = configInterface.getActivityReference();
		if (acitivyReference == null) {
			return;
		}
		activity = acitivyReference.get();
		if (activity == null) {
			return;
		}
		configCenter = configInterface.getSubutilConfigCenter();
		if (configCenter == null) {
			return;
		}
		// 准备开始尝试请求，开始计时
		try {
			// If startFullTimer throws, the plain timer is used instead.
			startFullTimer();
		} catch (Exception e) {
			startTimer();
		}

		if (configCenter.getAdType() == 8) {
			try {
				String ration_key = this.getRation().key;
				if (ration_key != null && !"".equals(ration_key.trim())) {
					// The key is a package name, and the listener and Prm classes are loaded from
					// it; any missing class, constructor or method ends in the catch, which
					// reports failure.
					String listenerCls = ration_key + ".AdListener";
					Class listener = Class.forName(listenerCls);
					InvocationHandler handler = new AirPushEventHandler(this);
					// The proxy implements the SDK's listener interface without a compile-time
					// dependency, and every callback goes to AirPushEventHandler.
					Object proxy = Proxy.newProxyInstance(listener.getClassLoader(),
							new Class[] { listener }, handler);

					prmClass = Class.forName(ration_key + ".Prm");
					Class[] parameterTypes = { Activity.class, listener, boolean.class };
					Object[] args = { activity, proxy, false };
					Constructor cons = prmClass.getConstructor(parameterTypes);
					prmInstance = cons.newInstance(args);
					
					Class[] classVar = { Context.class, boolean.class };
					Object[] argsVal = { activity, true };
					prmClass.getMethod("enableSDK", classVar).invoke(prmInstance, argsVal);

					// Success here means the SDK was constructed and enabled, not that a video has
					// loaded.
					this.sendInterstitialRequestResult(true);
				} else {
					this.sendInterstitialRequestResult(false);
				}
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "airpush 包名配置错误");
				e.printStackTrace();
				this.sendInterstitialRequestResult(false);
			}
		} else {
			L.e("AdsMOGO SDK", "nonsupport type");
			this.sendInterstitialRequestResult(false);
		}
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void startVideo() {
		L.d("AdsMOGO SDK", "airpush Video startVideo");
		WeakReference<Activity> acitivyReference = configInterface.getActivityReference();
		if (acitivyReference == null) {
			return;
		}
		// The activity is read again because it may have finished since handle ran.
		activity = acitivyReference.get();
		if (this.activity == null || this.activity.isFinishing()) {
			return;
		}
		// 准备开始播放视频广告请求，开始计时
		try {
			startFullTimer();
		} catch (Exception e) {
			startTimer();
		}

		try {
			// After finish or a timeout, prmClass is null; the resulting exception is caught and
			// reported as failure.
			prmClass.getMethod("runVideoAd").invoke(prmInstance);
		} catch (Exception e) {
			e.printStackTrace();
			this.sendInterstitialRequestResult(false);
		}
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "airpush finish");
		// The listener and reflected SDK references are released so the adapter keeps nothing
		// alive.
		adsMogoCoreListener = null;
		
		this.prmClass = null;
		this.prmInstance = null;
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "airpush timeOut");
		try {
			// The SDK is disabled before its references are cleared; if they are already null, the
			// exception is caught and failure is still sent.
			Class[] classVar = { Context.class, boolean.class };
			Object[] argsVal = { activity, false };
			this.prmClass.getMethod("enableSDK", classVar).invoke(prmInstance, argsVal);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.prmClass = null;
		this.prmInstance = null;
		this.sendInterstitialRequestResult(false);
	}

}
