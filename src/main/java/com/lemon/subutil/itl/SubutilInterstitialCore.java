/*
 * Tries the host's ad sources (rations) one at a time. start() copies and sorts the current
 * config's rations, and request(i) arms a timer for ration i and posts build(), which creates the
 * adapter on the main thread and wires every callback back to this core. Success cancels the timer
 * and marks the ad ready; a failure or a null adapter moves on to the next index, and running past
 * the last ration tells the listener onInterstitialFailed. Showing counts an impression, and
 * closing or ending restarts from the first ration.
 */
package com.lemon.subutil.itl;

import android.app.Activity;
import android.view.ViewGroup;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.adp.SubutilAdapterHelper;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.controller.count.AdsCount;
import com.lemon.subutil.controller.count.AdsCounter;
import com.lemon.subutil.controller.listener.SubutilCoreListener;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;

/**
 * 插屏广告轮换: 按优先级逐个请求, 超时或失败换下一个; 统计展示和点击, 结果告诉开发者.
 */
public class SubutilInterstitialCore implements SubutilCoreListener {

	/** 没有超时配置时每个广告的等待时间 */
	private static final long TIMEOUT = 10000L;

	protected SubutilInterstitial interstitial;

	/** InterstitialNetworkManager 的广告弱引用表 */
	protected HashMap adapterRefs = new HashMap();

	protected String currentAdapterKey;

	/** 当前的广告: 持有它, 加载好的广告不会被回收 */
	private SubutilAdapter adapter;

	protected AdsCount networkInfo;

	/**
	 * Set by requestAdSuccess and cleared by request and by showInterstitialAd, so one loaded ad
	 * is shown at most once.
	 */
	boolean ready;

	private ArrayList<Ration> rations = new ArrayList<Ration>();

	/**
	 * Index into rations of the ration being tried; requestAdFail moves to index + 1.
	 */
	private int index;

	/**
	 * The ration that request last chose, or null once all have failed; build and the show and
	 * click counts use it.
	 */
	private Ration current;

	private Timer timer;

	public SubutilInterstitialCore(SubutilInterstitial interstitial) {
		this.interstitial = interstitial;
		networkInfo = new AdsCount(interstitial.getActivityReference().get());
		SubutilConfigCenter config = interstitial.getSubutilConfigCenter();
		if (config != null) {
			networkInfo.setAid(config.getAppid());
			networkInfo.setAdtype(config.getAdType());
			networkInfo.setCn(config.getCountryCode());
		}
	}

	/** 从第一个广告开始请求 */
	final void start() {
		synchronized (this) {
			rations.clear();
			try {
				// If the config is missing this throws, rations stays empty, and rotate(0) then
				// reports a failure at once.
				rations.addAll(interstitial.getSubutilConfigCenter().adsMogoConfigDataList.getCurConfigData().getRations());
				// Ordered by Ration's compareTo.
				Collections.sort(rations);
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "interstitial rations err:" + e);
			}
		}
		rotate(this, 0);
	}

	static void rotate(SubutilInterstitialCore core, int index) {
		core.request(index);
	}

	private synchronized void request(int i) {
		cancelTimer();
		ready = false;
		// With three rations, index 3 is past the end: no timer is armed and the listener hears
		// onInterstitialFailed.
		if (i >= rations.size()) {
			current = null;
			interstitial.handler.post(new Runnable() {
				@Override
				public void run() {
					if (interstitial.getInterstitialListener() != null) {
						interstitial.getInterstitialListener().onInterstitialFailed();
					}
				}
			});
			return;
		}
		index = i;
		final Ration ration = rations.get(i);
		current = ration;
		networkInfo.setNid(ration.nid);
		networkInfo.setType(ration.type + "");
		timer = new Timer();
		// The delay is in milliseconds: a ration with timeOut 0 waits 10000 ms and one with 5000
		// waits 5000 ms. The task is given i + 1 as the next index.
		timer.schedule(new RotateTimerTask(this, i + 1), ration.timeOut > 0 ? ration.timeOut : TIMEOUT);
		interstitial.handler.post(new Runnable() {
			@Override
			public void run() {
				build(ration);
			}
		});
	}

	private void build(Ration ration) {
		// Skips a stale post when a later request has already replaced current.
		if (ration != current) {
			return;
		}
		SubutilAdapter adapter = SubutilAdapterHelper.createAdapter(interstitial, ration, false);
		if (adapter == null) {
			// No adapter for this ration counts as a failure and moves on.
			requestAdFail(null);
			return;
		}
		// Kept in the field so showInterstitialAd can reach the adapter that loaded.
		this.adapter = adapter;
		adapter.RIBInterstitialCount = networkInfo;
		adapter.setSubutilCoreListener(this);
		adapter.setSubutilInterstitialShowListener(this);
		adapter.setSubutilCorePlayEndListener(this);
		adapter.setSubutilInterstitialCloseedListener(this);
		adapter.setSubutilVideoReward(this);
		adapter.setSubutilInterstitialCore(this);
		adapter.handle();
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private SubutilInterstitialListener listener() {
		return interstitial.getInterstitialListener();
	}

	@Override
	public void requestAdFail(ViewGroup view) {
		rotate(this, index + 1);
	}

	@Override
	public void requestAdSuccess(ViewGroup view, int adType) {
		synchronized (this) {
			// Cancelling stops the pending timer task for this index.
			cancelTimer();
			ready = true;
		}
		interstitial.handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener() != null) {
					listener().onInterstitialReady();
				}
			}
		});
	}

	@Override
	public void requestAdSuccess(ViewGroup view, int adType, int width, int height) {
		// The size is ignored.
		requestAdSuccess(view, adType);
	}

	/** 展示已加载的插屏 */
	public void showInterstitialAd(boolean playClearly) {
		final SubutilAdapter adapter = this.adapter;
		if (!ready || adapter == null) {
			L.i("AdsMOGO SDK", "interstitial not ready");
			return;
		}
		// Cleared before the post, so a second call before the next load only logs.
		ready = false;
		interstitial.handler.post(new Runnable() {
			@Override
			public void run() {
				adapter.showInterstitialAd();
			}
		});
	}

	public void onInterstitialShowed() {
	}

	/** 展示成功: 统计展示 */
	public void onInterstitialShowSucceed(Ration ration) {
		final AdsCount count = networkInfo.clone();
		// countRIB counts the nid and type pairs it is given: the ration shown.
		count.setNidAndType(new LinkedHashMap());
		// request set the nid and type on networkInfo for the current ration.
		count.getNidAndType().put(networkInfo.getNid(), networkInfo.getType());
		final Activity activity = interstitial.getActivityReference().get();
		interstitial.getScheduler().execute(new Runnable() {
			@Override
			public void run() {
				new AdsCounter().countRIB(count, activity);
			}
		});
		if (listener() != null) {
			listener().onInterstitialShowSucceed();
		}
	}

	/** 点击: 统计点击 */
	public void countClick(final Ration ration) {
		// With no current ration, nothing is counted and the listener is not told.
		if (ration == null) {
			return;
		}
		final AdsCount count = networkInfo.clone();
		interstitial.getScheduler().execute(new Runnable() {
			@Override
			public void run() {
				new AdsCounter().countClick(interstitial, ration, count);
			}
		});
		if (listener() != null) {
			listener().onInterstitialClickAd(ration.name);
		}
	}

	public void reportRevenue(String name, double revenue) {
		L.i("AdsMOGO SDK", "interstitial revenue " + name + ":" + revenue);
	}

	/** 广告已用完: 重新请求下一次的广告 */
	public void onInterstitialEnd() {
		// Restarts the rotation from the first ration.
		start();
	}

	@Override
	public void playEnd() {
	}

	@Override
	public void ErrorPlayEnd() {
	}

	public void onInterstitialCloseed() {
		closed(false);
	}

	public void onInterstitialAutomaticClosingCloseed() {
		closed(true);
	}

	private void closed(boolean automatic) {
		// The listener hears about the close before the next ad is requested.
		if (listener() != null) {
			listener().onInterstitialClose(automatic);
		}
		start();
	}

	@Override
	public void onShowInterstitialAd() {
		// current is the ration that request last chose.
		onInterstitialShowSucceed(current);
	}

	@Override
	public void onCloseInterstitialAd() {
		onInterstitialCloseed();
	}

	@Override
	public void onClickInterstitialAd() {
		countClick(current);
	}
}
