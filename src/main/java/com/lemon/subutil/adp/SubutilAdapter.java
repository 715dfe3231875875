/*
 * Base for ad-network adapters. It holds the Ration for one network slot, a weakly held config
 * interface, listener fields the controller fills in, and two timers. A subclass's handle() starts
 * a request and usually startTimer(); if the request timer fires first, requestTimeOut is the hook
 * for reporting failure. Results go through sendBannerResult or sendInterstitialRequestResult,
 * which cancel the timer, report to the core listener once and then clear that field. A loaded
 * interstitial can run a stale timer that ends its readiness after thirty minutes. Static helpers
 * build ad WebViews and full-screen dialogs.
 */
package com.lemon.subutil.adp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lemon.subutil.controller.SubutilCore;
import com.lemon.subutil.controller.count.AdsCount;
import com.lemon.subutil.controller.listener.SubutilCoreListener;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.itl.SubutilInterstitialCore;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.splash.SubutilSplashCore;
import com.lemon.subutil.util.L;

import java.lang.ref.WeakReference;
import java.util.Timer;

/**
 * 所有广告平台适配器的基类
 */
public abstract class SubutilAdapter {
	/**
	 * Default request timeout in ms (15 s), used when the ration has no positive timeOut. It is
	 * public and static, so a change applies to every adapter.
	 */
	public static int TIMEOUT_TIME = 15000;
	private static final int FULL_TIMEOUT_TIME = 30000;
	/**
	 * 30 * 60 * 1000 = 1,800,000 ms, so a loaded interstitial stays showable for thirty minutes.
	 */
	private static final int STALE_TIME = 30 * 60 * 1000;
	private Ration ration;
	private Timer timer;
	private Timer staleTimer;
	/**
	 * True while a loaded interstitial is ready to show. It is cleared when the ad is shown, when
	 * it goes stale, or by a failed result.
	 */
	private boolean requestSucceed;
	private boolean supportLoad = true;
	private boolean s2s;
	/**
	 * Held weakly so the adapter does not keep the config interface alive; get() may return null
	 * once it is collected.
	 */
	public final WeakReference<SubutilConfigInterface> adsMogoConfigInterfaceReference;
	/**
	 * One-shot: it is nulled after the first request result is reported, so later results are not
	 * passed on.
	 */
	public SubutilCoreListener adsMogoCoreListener;
	public SubutilCoreListener adsMogoCorePlayEndListener;
	public SubutilInterstitialCore adsMogoInterstitialCloseedListener;
	public SubutilInterstitialCore adsMogoInterstitialShowListener;
	public SubutilInterstitialCore adsMogoVideoReward;
	public WeakReference<SubutilCore> adsMogoCoreReference;
	public WeakReference<SubutilInterstitialCore> adsMogoInterstitialCoreReference;
	public WeakReference<SubutilSplashCore> adsmogosplashCoreReference;
	public AdsCount RIBAdcount;
	public AdsCount RIBInterstitialCount;

	public SubutilAdapter(SubutilConfigInterface configInterface, Ration ration) {
		this.adsMogoConfigInterfaceReference = new WeakReference<SubutilConfigInterface>(configInterface);
		this.ration = ration;
	}

	public abstract void handle();

	public abstract void finish();

	public abstract Ration click();

	public Ration getRation() {
		return ration;
	}

	public void setSubutilCoreListener(SubutilCoreListener listener) {
		adsMogoCoreListener = listener;
	}

	public void setSubutilCorePlayEndListener(SubutilCoreListener listener) {
		adsMogoCorePlayEndListener = listener;
	}

	public void setSubutilInterstitialCloseedListener(SubutilInterstitialCore listener) {
		adsMogoInterstitialCloseedListener = listener;
	}

	public void setSubutilInterstitialShowListener(SubutilInterstitialCore listener) {
		adsMogoInterstitialShowListener = listener;
	}

	public void setSubutilVideoReward(SubutilInterstitialCore listener) {
		adsMogoVideoReward = listener;
	}

	/**
	 * A null core keeps any earlier reference, unlike the interstitial and splash setters, which
	 * wrap null as well.
	 */
	public void setSubutilCore(SubutilCore core) {
		if (core != null) {
			adsMogoCoreReference = new WeakReference<SubutilCore>(core);
		}
	}

	public void setSubutilInterstitialCore(SubutilInterstitialCore core) {
		adsMogoInterstitialCoreReference = new WeakReference<SubutilInterstitialCore>(core);
	}

	public void setSubutilSplashCore(SubutilSplashCore core) {
		adsmogosplashCoreReference = new WeakReference<SubutilSplashCore>(core);
	}

	public boolean isSupportLoad() {
		return supportLoad;
	}

	public void setSupportLoad(boolean supportLoad) {
		this.supportLoad = supportLoad;
	}

	public boolean isS2s() {
		return s2s;
	}

	public void setS2s(boolean s2s) {
		this.s2s = s2s;
	}

	public boolean isRequestSucceed() {
		return requestSucceed;
	}

	public void setRequestSucceed(boolean requestSucceed) {
		this.requestSucceed = requestSucceed;
	}

	public void clearCache() {
	}

	/**
	 * Hook for the request timer; adapters override it to report failure.
	 */
	public void requestTimeOut() {
	}

	/**
	 * 已加载的插屏过期，不能再展示
	 */
	public void onStaleDatedTimeOut() {
		L.i("AdsMOGO SDK", "ad stale dated, type:" + ration.type);
		setRequestSucceed(false);
	}

	public void onPageComplete() {
	}

	/**
	 * 展示已加载的广告；视频适配器在startVideo中播放
	 */
	public void showInterstitialAd() {
		// Clearing the ready flag and cancelling the stale timer before startVideo means a shown
		// ad can no longer be marked stale later.
		setRequestSucceed(false);
		if (staleTimer != null) {
			staleTimer.cancel();
			staleTimer = null;
		}
		startVideo();
	}

	public void closeInterstitialAD() {
	}

	public void startVideo() {
	}

	public void sendAdapterCancel() {
	}

	public void sendAdapterIswait(boolean isWait) {
	}

	public void openMogoBrowser() {
	}

	public void mogoBrowserJump() {
	}

	public void mogoBrowserClose() {
	}

	public void mogoBrowserFinish() {
	}

	public void onInterstitialVideoSendResult(boolean isSucceed) {
	}

	public void onInterstitialVideoEndSendResult() {
	}

	public void onInterstitialVideoSendCloseed() {
	}

	public boolean onInterstitialVideoSendClick() {
		return false;
	}

	/**
	 * 关闭按钮被点击，返回true表示适配器自己处理
	 */
	public boolean onClickCloseButton() {
		return false;
	}

	/**
	 * Uses ration.timeOut when it is positive, otherwise 15000. For example, timeOut 0 gives 15 s
	 * and timeOut 8000 gives 8 s.
	 */
	public void startTimer() {
		startTimer(ration.timeOut > 0 ? ration.timeOut : TIMEOUT_TIME);
	}

	public void startFullTimer() {
		startTimer(ration.timeOut > 0 ? ration.timeOut : FULL_TIMEOUT_TIME);
	}

	public void startSplashTimer() {
		startTimer(ration.timeOut > 0 ? ration.timeOut : TIMEOUT_TIME);
	}

	/**
	 * A negative time logs and schedules nothing, while zero schedules the timeout at once. Any
	 * running timer is cancelled first, so only one timeout is pending per adapter.
	 */
	public void startTimer(int time) {
		L.i("AdsMOGO SDK", "startTimer time:" + time);
		if (time < 0) {
			L.e("AdsMOGO SDK", "startTimer time < 0");
			return;
		}
		shoutdownTimer();
		timer = new Timer();
		// java.util.Timer runs the task on its own background thread, not on the UI thread.
		timer.schedule(new RequestTimeOutTask(this), time);
	}

	public void shoutdownTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Each call replaces the previous stale timer, so the thirty minutes count from the latest
	 * load.
	 */
	public void startStaleDatedTimer() {
		if (staleTimer != null) {
			staleTimer.cancel();
		}
		staleTimer = new Timer();
		staleTimer.schedule(new StaleTimeOutTask(this), STALE_TIME);
	}

	/**
	 * With a listener set, success or failure is reported once and the listener is dropped.
	 * Without one (already reported, or cleared by finish), a failure still tells the interstitial
	 * core the ad ended, and a success only sets the flag.
	 */
	public void sendInterstitialRequestResult(boolean isSuccess) {
		shoutdownTimer();
		setRequestSucceed(isSuccess);
		if (adsMogoCoreListener != null) {
			if (isSuccess) {
				adsMogoCoreListener.requestAdSuccess(null, ration.type);
			} else {
				adsMogoCoreListener.requestAdFail(null);
			}
			adsMogoCoreListener = null;
		} else if (!isSuccess) {
			coreSendInterstitialEnd();
		}
	}

	public void sendInterstitialShowSucceed() {
		if (adsMogoInterstitialShowListener != null) {
			adsMogoInterstitialShowListener.onInterstitialShowSucceed(ration);
		}
	}

	public void sendInterstitialClickCount() {
		// The core is held weakly and may be gone; the count is skipped then.
		SubutilInterstitialCore core = adsMogoInterstitialCoreReference == null ? null : adsMogoInterstitialCoreReference.get();
		if (core != null) {
			core.countClick(ration);
		}
	}

	public void sendInterstitialCloseed(boolean isAutomatic) {
		if (adsMogoInterstitialCloseedListener != null) {
			if (isAutomatic) {
				adsMogoInterstitialCloseedListener.onInterstitialAutomaticClosingCloseed();
			} else {
				adsMogoInterstitialCloseedListener.onInterstitialCloseed();
			}
		}
	}

	public void coreSendInterstitialEnd() {
		SubutilInterstitialCore core = adsMogoInterstitialCoreReference == null ? null : adsMogoInterstitialCoreReference.get();
		if (core != null) {
			core.onInterstitialEnd();
		}
	}

	/**
	 * 配置接口所在的Activity，没有时返回null
	 */
	public static Activity getActivity(SubutilConfigInterface configInterface) {
		// Returns null when the interface, its reference or the referenced Activity is missing.
		if (configInterface == null || configInterface.getActivityReference() == null) {
			return null;
		}
		return configInterface.getActivityReference().get();
	}

	/**
	 * 横幅请求结果：停止计时，结果只报给核心一次；报了返回true
	 */
	public final boolean sendBannerResult(boolean isSuccess, ViewGroup view) {
		// The timer is cancelled even when nothing is reported, so a late timeout cannot report
		// again.
		shoutdownTimer();
		if (adsMogoCoreListener == null) {
			return false;
		}
		if (isSuccess) {
			adsMogoCoreListener.requestAdSuccess(view, ration.type);
		} else {
			adsMogoCoreListener.requestAdFail(view);
		}
		adsMogoCoreListener = null;
		return true;
	}

	/**
	 * 同上，Activity已没有或正在关闭时不报
	 */
	public final boolean sendBannerResult(Activity activity, boolean isSuccess, ViewGroup view) {
		// With no live Activity the timer still stops, but the listener is kept and nothing is
		// reported.
		if (activity == null || activity.isFinishing()) {
			shoutdownTimer();
			return false;
		}
		return sendBannerResult(isSuccess, view);
	}

	public final void sendBannerClickCount() {
		SubutilCore core = adsMogoCoreReference == null ? null : adsMogoCoreReference.get();
		if (core != null) {
			core.countClick(ration);
		}
	}

	/**
	 * 广告WebView：开启js，不显示滚动条
	 */
	public static <T extends WebView> T setUpAdWebView(T webView, WebViewClient client) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setWebViewClient(client);
		return webView;
	}

	/**
	 * 在新的广告WebView中加载html
	 */
	public static WebView newAdWebView(Context context, WebViewClient client, String html) {
		WebView webView = setUpAdWebView(new WebView(context), client);
		// Loads the html as UTF-8 text/html with no base URL and no history URL.
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		return webView;
	}

	/**
	 * 在全屏对话框中展示插屏，关闭时回调关闭；没有可展示的时回调关闭并返回null
	 */
	public final Dialog showInterstitialDialog(Activity activity, View view, int width, int height) {
		// Reporting a close even though nothing was shown lets the interstitial flow continue.
		if (activity == null || view == null) {
			sendInterstitialCloseed(false);
			return null;
		}
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));
		// Any dismissal, whether by the user or by dismissDialog, reports a non-automatic close.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				sendInterstitialCloseed(false);
			}
		});
		dialog.show();
		sendInterstitialShowSucceed();
		return dialog;
	}

	public static void dismissDialog(Dialog dialog) {
		// Skips null dialogs and those no longer showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
