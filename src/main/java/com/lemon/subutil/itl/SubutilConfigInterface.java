/*
 * Each ad container implements this; the loading code calls isReadyLoadAd or isSplashNotGetInfo on
 * it when loading ends.
 */
package com.lemon.subutil.itl;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.util.TaskScheduler;

import java.lang.ref.WeakReference;

/**
 * 广告容器(横幅、插屏、开屏)提供给适配器和配置源的公共接口.
 */
public interface SubutilConfigInterface {

	/**
	 * Held weakly: get() can return null once the activity is gone, which ConfigSourceLoader and
	 * ConfigCallService check.
	 */
	WeakReference<Activity> getActivityReference();

	/**
	 * May be null; SubutilInterstitial sets it only on its scheduler thread.
	 */
	SubutilConfigCenter getSubutilConfigCenter();

	/** UI线程的Handler */
	Handler getHandler();

	/** 后台任务调度器 */
	TaskScheduler getScheduler();

	boolean getIsOtherSizes();

	/** 把适配器的广告视图放进容器 */
	void addMogoView(ViewGroup view, RelativeLayout.LayoutParams params);

	boolean getDownloadIsShowDialog();

	/** 配置已获取, 开始请求广告 */
	void isReadyLoadAd();

	/** 没有获取到配置 */
	void isSplashNotGetInfo();
}
