/*
 * Starts a splash ad in the constructor by queuing a SplashConfigTask on its own TaskScheduler,
 * then reacts to the config callbacks. isReadyLoadAd queues a SplashStartTask, and
 * isSplashNotGetInfo ends the splash with an error. startSplashCore builds one SubutilSplashCore
 * on the UI thread and rotates from the first ration, and the core calls finish when no ad shows.
 * addMogoView and the core read configCenter, which stays null until code in this package sets it.
 */
package com.lemon.subutil.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.util.SubutilSplashMode;
import com.lemon.subutil.util.TaskScheduler;

import java.lang.ref.WeakReference;

/**
 * 开屏广告. 用法: 设置 splashListener, 再 new SubutilSplash(activity, appKey, container).
 */
public class SubutilSplash implements SubutilConfigInterface {

	/**
	 * The field is static, so one listener serves every instance. It must be set before
	 * construction, because work is queued inside the constructor.
	 */
	public static SubutilSplashListener splashListener;

	SubutilConfigCenter configCenter;

	TaskScheduler executor;

	private WeakReference<Activity> activityReference;

	private Handler handler;

	private SubutilSplashCore core;

	public SubutilSplash(Activity activity, String appKey, ViewGroup container) {
		this(activity, appKey, container, null, 0, 0, SubutilSplashMode.FULLSCREEN);
	}

	public SubutilSplash(Activity activity, String appKey, ViewGroup view, ViewGroup customView, int width,
			int height, SubutilSplashMode mode) {
		activityReference = new WeakReference<Activity>(activity);
		// Posting to the main looper keeps finish, core creation and listener calls on the UI
		// thread, even when callbacks come from scheduler threads.
		handler = new Handler(Looper.getMainLooper());
		executor = new TaskScheduler();
		executor.execute(new SplashConfigTask(this, this, activity, appKey, view, customView, width, height, mode));
	}

	@Override
	public WeakReference<Activity> getActivityReference() {
		return activityReference;
	}

	@Override
	public SubutilConfigCenter getSubutilConfigCenter() {
		return configCenter;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public TaskScheduler getScheduler() {
		return executor;
	}

	@Override
	public boolean getIsOtherSizes() {
		return false;
	}

	/** 适配器的开屏视图放进开发者给的容器 */
	@Override
	public void addMogoView(ViewGroup view, RelativeLayout.LayoutParams params) {
		ViewGroup container = configCenter == null ? null : configCenter.getView();
		if (container != null && view != null) {
			// -1 by -1 means MATCH_PARENT in both directions when the adapter gives no params.
			container.addView(view, params != null ? params : new RelativeLayout.LayoutParams(-1, -1));
		}
	}

	@Override
	public boolean getDownloadIsShowDialog() {
		return false;
	}

	@Override
	public void isReadyLoadAd() {
		executor.execute(new SplashStartTask(this));
	}

	@Override
	public void isSplashNotGetInfo() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				finish("no splash config");
			}
		});
	}

	/** 开始轮换开屏广告, 在UI线程执行 */
	public void startSplashCore() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Once core exists, a second call does nothing, and nothing starts if the activity
				// has been garbage-collected.
				if (core == null && activityReference.get() != null) {
					core = new SubutilSplashCore(SubutilSplash.this);
					core.rotate(0);
				}
			}
		});
	}

	/** 没有广告: 告诉开发者出错并结束开屏 */
	final void finish(String msg) {
		// The scheduler is shut down before the listener hears onSplashError and then
		// onSplashClose, in that order.
		executor.shutdown();
		if (splashListener != null) {
			splashListener.onSplashError(msg);
			splashListener.onSplashClose();
		}
	}
}
