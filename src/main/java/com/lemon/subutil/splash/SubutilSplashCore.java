/*
 * Drives one splash attempt through the config's rations, sorted by Ration's natural order.
 * rotate(i) queues a RationTask. applyRation records the ration as current, queues a request
 * count, arms a Timer that runs RotateTimerTask with the next index, and posts a RationContextTask
 * to the UI thread. loadRation then hands the ration to an adapter, which reports back through
 * requestAdSuccess or requestAdFail. The finished flag is checked under the object lock and stops
 * all further rotation once the list runs out or playEnd runs.
 */
package com.lemon.subutil.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.adp.SubutilAdapterHelper;
import com.lemon.subutil.adp.a2.SubutilS2sAdapter;
import com.lemon.subutil.ads.SplashScreen;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.controller.count.AdsCount;
import com.lemon.subutil.controller.listener.SubutilCoreListener;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

/**
 * 开屏广告轮换: 按优先级逐个请求, 超时或失败换下一个, 全部失败则结束开屏.
 */
public class SubutilSplashCore implements SubutilCoreListener {

	/** 没有超时配置时每个广告的等待时间 */
	private static final long TIMEOUT = 5000L;

	public AdsCount adsCount;

	private SubutilSplash splash;

	private Activity activity;

	private ArrayList<Ration> rations = new ArrayList<Ration>();

	/**
	 * Index of the ration being tried. Timeouts, failures and missing adapters all continue at
	 * index + 1.
	 */
	private int index;

	private Ration current;

	private Timer timer;

	private boolean finished, impCounted, clickCounted;

	SubutilSplashCore(SubutilSplash splash) {
		this.splash = splash;
		activity = splash.getActivityReference().get();
		SubutilConfigCenter config = splash.getSubutilConfigCenter();
		adsCount = new AdsCount(activity);
		adsCount.setAid(config.getAppid());
		adsCount.setAdtype(config.getAdType());
		try {
			// If the config, its current data or its rations are missing, the caught exception
			// leaves rations empty, so rotate(0) ends the splash with no splash ad.
			rations.addAll(config.adsMogoConfigDataList.getCurConfigData().getRations());
			Collections.sort(rations);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "splash rations err:" + e);
		}
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/** 轮换到第i个广告 */
	final synchronized void rotate(int i) {
		if (finished) {
			return;
		}
		// Cancelling first stops a timeout armed for the previous ration from skipping the ration
		// started now.
		cancelTimer();
		if (i >= rations.size()) {
			finished = true;
			// When i is past the end, for example 3 with 3 rations, a BlkCountTask is queued and
			// finish runs on the UI thread.
			splash.executor.execute(new BlkCountTask(this, activity));
			splash.getHandler().post(new Runnable() {
				@Override
				public void run() {
					splash.finish("no splash ad");
				}
			});
			return;
		}
		index = i;
		impCounted = false;
		clickCounted = false;
		splash.executor.execute(new RationTask(this, rations.get(i)));
	}

	/** 记录当前广告, 统计请求, 开始超时计时, 再到UI线程加载 */
	final synchronized void applyRation(Ration ration) {
		if (finished) {
			return;
		}
		current = ration;
		adsCount.setNid(ration.nid);
		adsCount.setType(ration.type + "");
		splash.executor.execute(new ExrequestCountTask(this, activity));
		timer = new Timer();
		// For example, a ration with timeOut 0 at index 2 waits 5000 ms before RotateTimerTask(3)
		// fires.
		timer.schedule(new RotateTimerTask(this, index + 1), ration.timeOut > 0 ? ration.timeOut : TIMEOUT);
		splash.getHandler().post(new RationContextTask(this, ration, activity));
	}

	/** UI线程: 缓存的开屏图片直接展示, 其它交给适配器 */
	final void loadRation(Ration ration, Context context) {
		// This is an identity check, so a post for a ration that rotate has already replaced is
		// dropped.
		if (finished || ration != current) {
			return;
		}
		SubutilConfigCenter config = splash.getSubutilConfigCenter();
		SubutilAdapter adapter = SubutilAdapterHelper.createAdapter(splash, ration, false);
		switch (ration.type) {
		case 9:
		case 27:
		case 45:
		case 48:
		case 54:
		case 2000:
			// The image cached earlier is shown now; the adapter only refreshes the cache for the
			// next start, so its results do not reach this core.
			final SplashScreen screen = new SplashScreen(config.getView(), config.getCustomView(),
					config.getAppid() + "MOGO", ration.type, activity, this, this, adsCount, splash);
			if (adapter instanceof SubutilS2sAdapter) {
				((SubutilS2sAdapter) adapter).splashCallback = new SubutilS2sAdapter.SplashCallback() {
					@Override
					public void onCacheFailed() {
						screen.clearCache();
					}
				};
			}
			if (adapter != null) {
				adapter.handle();
			}
			screen.showSplash();
			return;
		}
		// Without an adapter, the next ration starts at once instead of waiting for the timer.
		if (adapter == null) {
			rotate(index + 1);
			return;
		}
		// Both are set before handle so that any result the adapter reports during handle reaches
		// this core.
		adapter.setSubutilCoreListener(this);
		adapter.setSubutilSplashCore(this);
		adapter.handle();
	}

	/** 展示统计, 每个广告一次 */
	public final void countImp() {
		// impCounted is reset in rotate, so each ration is counted at most once.
		if (!impCounted) {
			impCounted = true;
			splash.executor.execute(new ImpCountTask(this, activity));
		}
	}

	/** 点击统计, 每个广告一次 */
	public final void countClick(Ration ration) {
		// A null ration, which happens before any applyRation, is never counted.
		if (!clickCounted && ration != null) {
			clickCounted = true;
			splash.executor.execute(new ClickCountTask(this, activity));
		}
	}

	private void success() {
		// Cancelling the timer under the lock stops a pending timeout from moving on after
		// success. finished stays false, so playEnd can still close the splash.
		synchronized (this) {
			if (finished) {
				return;
			}
			cancelTimer();
		}
		countImp();
		splash.getHandler().post(new Runnable() {
			@Override
			public void run() {
				if (SubutilSplash.splashListener != null) {
					SubutilSplash.splashListener.onSplashSucceed();
				}
			}
		});
	}

	@Override
	public void requestAdSuccess(ViewGroup view, int adType) {
		success();
	}

	@Override
	public void requestAdSuccess(ViewGroup view, int adType, int width, int height) {
		success();
	}

	@Override
	public void requestAdFail(ViewGroup view) {
		rotate(index + 1);
	}

	/** 开屏结束 */
	@Override
	public void playEnd() {
		synchronized (this) {
			// A second playEnd, or one that runs after the list ran out, does nothing.
			if (finished) {
				return;
			}
			finished = true;
			cancelTimer();
		}
		splash.getHandler().post(new Runnable() {
			@Override
			public void run() {
				if (SubutilSplash.splashListener != null) {
					SubutilSplash.splashListener.onSplashClose();
				}
			}
		});
	}

	@Override
	public void ErrorPlayEnd() {
		playEnd();
	}

	@Override
	public void onShowInterstitialAd() {
	}

	@Override
	public void onCloseInterstitialAd() {
	}

	@Override
	public void onClickInterstitialAd() {
		// Clicks are counted against the ration that is current at click time.
		countClick(current);
	}
}
