/*
 * A WebView for ad pages that exposes a native object to page script under the name
 * adsMogoViewNative. It also pairs itself with a WebViewEventReporter, through which its
 * callback's onClickClose reports a dismissal. Sensor support and SDK details are pushed into the
 * page as JavaScript calls, but only after setLoaded(true). Any notice sent before that is
 * dropped, not queued.
 */
package com.lemon.subutil.ads;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.webkit.WebView;

import com.lemon.subutil.util.SubutilJavascriptInterface;
import com.lemon.subutil.util.SubutilUtil;
import com.lemon.subutil.util.WebViewEventReporter;

public final class AdWebView extends WebView {

	public AdWebView(Context context, boolean useMraid) {
		super(context);
		addJavascriptInterface(new SubutilJavascriptInterface(context), "adsMogoViewNative");
		bridge = new WebViewEventReporter(this, useMraid);
		callback = new AdViewCallback() {
			@Override
			public void onShow() {
			}

			@Override
			public void onHide() {
			}

			@Override
			public void onDismiss() {
			}

			/** 横幅被用户关闭时告诉页面 */
			@Override
			public void onClickClose() {
				bridge.reportAdDismiss();
			}
		};
	}

	/**
	 * 与js交互的对象
	 */
	public WebViewEventReporter bridge;

	/**
	 * 关闭时通知的回调
	 */
	public AdViewCallback callback;

	/** 页面是否加载完成 */
	private boolean loaded;

	public final void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	/** 告诉页面设备是否支持重力感应(摇一摇) */
	public final void loadSupportSensor() {
		SensorManager manager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
		// True only when a sensor service exists and it offers a default accelerometer. If the
		// service is missing, the page is told false.
		boolean support = manager != null && manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
		notice("{'action':'supportSensor','support':" + support + "}");
	}

	/** 告诉页面SDK信息 */
	public final void loadSdkInfo() {
		notice("{'action':'sdkInfo','platform':'android','sdk':'" + SubutilUtil.sdkTag + "'}");
	}

	private void notice(String event) {
		if (loaded) {
			// The typeof guard makes the call do nothing on pages that never define sdkDeviceInfo,
			// instead of raising a script error.
			loadUrl("javascript:if(typeof sdkDeviceInfo != 'undefined'){sdkDeviceInfo.fireEvent('notice', " + event + ");}");
		}
	}

}
