/*
 * Shows rotating banner ads in a RelativeLayout. The constructor registers a lifecycle listener
 * and schedules a ConfigInitRunnable. When the config is ready, isReadyLoadAd posts a RotateTask
 * to the main-thread handler. Adapters put their views in through addMogoView. On success,
 * showMogoView fades the new view in, adds a close button when the config asks for one, and passes
 * the previous pendingView to ShakeAnimationListener; on failure, removeMogoView takes out a view
 * that never became pendingView. The activityActive flag drives onActivityStateChanged, which
 * pauses or resumes rotation in SubutilCore.
 */
package com.lemon.subutil.ads;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lemon.subutil.animation.FlipAnimation;
import com.lemon.subutil.controller.SubutilCore;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.controller.listener.SubutilListener;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Extra;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilType;
import com.lemon.subutil.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * 横幅广告控件.
 * 用法: new SubutilLayout(activity, appKey), 放入界面, 再 setSubutilListener.
 */
public class SubutilLayout extends RelativeLayout implements SubutilConfigInterface {

	/**
	 * Held weakly; addMogoView and showMogoView return early once the activity has been cleared.
	 */
	public WeakReference<Activity> activityReference;

	WeakReference<SubutilLayout> adsMogoLayoutReference;

	/**
	 * Read by getExtra and by SubutilCore; getExtra turns any exception along the way, including a
	 * null center, into a null extra.
	 */
	public SubutilConfigCenter configCenter;

	/**
	 * Bound to the main looper, so rotation tasks and the view changes SubutilCore posts here run
	 * on the UI thread.
	 */
	public Handler handler;

	/**
	 * Runs the config load scheduled in the constructor, and the counting tasks SubutilCore hands
	 * to execute through getScheduler.
	 */
	TaskScheduler scheduler;

	/**
	 * Starts true; onActivityStateChanged reads it to choose between resuming and pausing the
	 * rotation.
	 */
	boolean activityActive = true;

	/** 关闭按钮的位置参数 */
	RelativeLayout.LayoutParams layOutParame;

	/**
	 * Created once and reused for later ads; only its click listener is set again for each ad.
	 */
	Button closeButton;

	/**
	 * While this is null, showCloseButton returns without adding a button.
	 */
	BitmapDrawable closeDrawable;

	/** 广告上层放关闭按钮的框 */
	public RelativeLayout adLayout;

	/**
	 * Null until rotation is set up; setSubutilListener and onActivityStateChanged check for that.
	 */
	public SubutilCore subutilCore;

	/** 开发者的监听, 交给SubutilCore */
	SubutilListener coreConfig;

	/** 最新放入的广告视图 */
	ViewGroup pendingView;

	/** 正在被替换的广告视图 */
	ViewGroup oldView;

	/**
	 * Set to true whenever showCloseButton gets as far as adding the button.
	 */
	boolean canClose;

	View contentView;

	/** 量出广告尺寸后放关闭按钮 */
	private CloseButtonLayout closeBox;

	ViewHandler viewHandler;

	/** 在单独线程里处理广告视图 */
	interface ViewHandler {
		void handleView(ViewGroup group);
	}

	/**
	 * The config load is scheduled with zero delay, so it may finish before the caller has set a
	 * listener.
	 */
	public SubutilLayout(Activity activity, String appKey) {
		super(activity);
		activityReference = new WeakReference<Activity>(activity);
		adsMogoLayoutReference = new WeakReference<SubutilLayout>(this);
		handler = new Handler(Looper.getMainLooper());
		scheduler = new TaskScheduler();
		// Each layout registers its own listener on the application.
		activity.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
		// Requests the Banner config for appKey; the other arguments are passed as they stand.
		scheduler.scheduleTask(new ConfigInitRunnable(this, this, activity, appKey, 2, false, 0, 0,
				SubutilType.Banner, false, 0, false), 0L, TimeUnit.SECONDS);
	}

	/**
	 * Kept in coreConfig as well, so a listener set before subutilCore exists is not lost.
	 */
	public void setSubutilListener(SubutilListener listener) {
		coreConfig = listener;
		if (subutilCore != null) {
			subutilCore.setSubutilListener(listener);
		}
	}

	public SubutilListener getSubutilListener() {
		return coreConfig;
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
		return scheduler;
	}

	@Override
	public boolean getIsOtherSizes() {
		return false;
	}

	@Override
	public boolean getDownloadIsShowDialog() {
		return false;
	}

	/** 配置获取完成, 开始轮换广告 */
	@Override
	public void isReadyLoadAd() {
		// Posted rather than run directly, so rotation starts on the UI thread whichever thread
		// reports the config as ready.
		handler.post(new RotateTask(this));
	}

	@Override
	public void isSplashNotGetInfo() {
		// Only logs; nothing is retried from here.
		L.e("AdsMOGO SDK", "banner config not found");
	}

	final void onConfigLoaded() {
		isReadyLoadAd();
	}

	/** Activity暂停时暂停轮换, 恢复时继续 */
	final void onActivityStateChanged() {
		// A pause or resume that arrives before rotation has been set up is dropped.
		if (subutilCore == null) {
			return;
		}
		if (activityActive) {
			subutilCore.resumeRotate();
		} else {
			subutilCore.pauseRotate();
		}
	}

	private Extra getExtra() {
		try {
			return configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();
		} catch (Exception e) {
			return null;
		}
	}

	/** 广告进场后的摇摆动画, 0为无 */
	final int getAnimationType() {
		Extra extra = getExtra();
		// With no config data or extra, getExtra gives null and this returns 0, so no animation is
		// played.
		return extra == null ? 0 : extra.improveClick;
	}

	/** 新广告进场完成, 旧广告随后移除 */
	final void onViewSwitched() {
		oldView = null;
	}

	static void setOldView(SubutilLayout layout, ViewGroup view) {
		layout.oldView = view;
	}

	static void setCanClose(SubutilLayout layout, boolean canClose) {
		layout.canClose = canClose;
	}

	/** 准备放关闭按钮的框 */
	static void refreshLayout(SubutilLayout layout) {
		// Posted so the frame is created on the UI thread; it is created only when absent, so
		// repeated calls keep the same frame.
		layout.handler.post(new Runnable() {
			@Override
			public void run() {
				if (layout.adLayout == null) {
					layout.adLayout = new RelativeLayout(layout.getContext());
				}
			}
		});
	}

	final void addToContainer(View view, ViewGroup container, int index, int marginLeft, int marginTop) {
		if (view == null || container == null) {
			return;
		}
		// A View can have only one parent, and addView throws if it already has one, so the view
		// is detached first.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
		params.setMargins(marginLeft, marginTop, 0, 0);
		// The index is clamped to the child count: index 5 with 2 children becomes 2, which
		// appends the view. -2 is WRAP_CONTENT.
		container.addView(view, Math.min(index, container.getChildCount()), params);
	}

	/** 适配器把广告视图放进横幅; 展示中的广告等它成功后才换下 */
	@Override
	public void addMogoView(ViewGroup view, RelativeLayout.LayoutParams params) {
		// Silently ignored when there is no view or the activity is gone.
		if (view == null || activityReference.get() == null) {
			return;
		}
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		// Default placement is wrap-content and centred; -1 is RelativeLayout.TRUE for addRule.
		if (params == null) {
			params = new RelativeLayout.LayoutParams(-2, -2);
			params.addRule(CENTER_IN_PARENT, -1);
		}
		// Added on top of the existing children, so the ad currently shown stays visible
		// underneath.
		addView(view, params);
	}

	/** 广告成功: 还没放入的先放入, 淡入完成后移除之前展示的广告 */
	public final void showMogoView(ViewGroup view, RelativeLayout.LayoutParams params) {
		Activity activity = activityReference.get();
		if (view == null || activity == null) {
			return;
		}
		// A view the adapter already placed keeps its own layout params.
		if (view.getParent() == null) {
			addMogoView(view, params);
		}
		// If A is shown and B succeeds, old is A; if A succeeds again, old is null and nothing is
		// removed.
		ViewGroup old = pendingView == view ? null : pendingView;
		pendingView = view;
		showCloseButton(view, activity);
		AlphaAnimation in = new AlphaAnimation(0.0F, 1.0F);
		in.setDuration(500L);
		// The fade lasts 500 ms from fully transparent; the previous view is not removed here but
		// handed to the listener.
		in.setAnimationListener(new ShakeAnimationListener(this, old));
		view.startAnimation(in);
	}

	/** 广告失败: 适配器先放入的视图移除, 展示中的广告留下 */
	public final void removeMogoView(ViewGroup view) {
		// Only a direct child that is not the current pendingView is hidden, so a failing adapter
		// never takes down the ad being shown. The runnable runs on the caller's thread, which is
		// the UI thread when SubutilCore posts this call.
		if (view != pendingView && view.getParent() == this) {
			new HideViewRunnable(this, view).run();
		}
	}

	/** 配置要求时, 在广告右上角放关闭按钮 */
	private void showCloseButton(ViewGroup view, Activity activity) {
		Extra extra = getExtra();
		// A button needs all three: an extra, closeAdOn equal to 1, and a drawable.
		if (extra == null || extra.closeAdOn != 1 || closeDrawable == null) {
			return;
		}
		if (adLayout == null) {
			adLayout = new RelativeLayout(activity);
		}
		// The frame is taken out and added again below, so it is drawn above the new ad view.
		if (adLayout.getParent() != null) {
			removeView(adLayout);
		}
		if (closeButton == null) {
			closeButton = new Button(activity);
			closeButton.setBackgroundDrawable(closeDrawable);
			if (closeDrawable.getBitmap() == null) {
				// 没有关闭图片时显示文字
				closeButton.setText("×");
				closeButton.setPadding(0, 0, 0, 0);
			}
		}
		// Set again for every ad, so the click always closes through this layout.
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeAd();
			}
		});
		canClose = true;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(CENTER_IN_PARENT, -1);
		addView(adLayout, params);
		// Only one CloseButtonLayout overlay is kept; it fills the layout (-1 is MATCH_PARENT).
		if (closeBox != null) {
			removeView(closeBox);
		}
		closeBox = new CloseButtonLayout(this, activity, view, this, activity);
		addView(closeBox, new RelativeLayout.LayoutParams(-1, -1));
	}

	/** 关闭按钮: 翻转动画过半时移除当前广告 */
	final void closeAd() {
		// The pivot is the layout's centre; with forward true and yAxis false, the layout turns
		// around the X axis from 90° to flat over 800 ms. The listener captures the pendingView as
		// it is at the moment of the click.
		FlipAnimation flip = new FlipAnimation(getWidth() / 2, getHeight() / 2, true, false);
		flip.setProgressListener(new ViewDismissListener(this, pendingView));
		startAnimation(flip);
		// The close-button frame goes at once, without waiting for the flip to finish.
		if (adLayout != null) {
			removeView(adLayout);
		}
	}
}
