/*
 * An Activity that shows one of three screens, chosen in onCreate from the intent extras: an ad
 * page, a browser for a tracked click, or a full-screen interstitial video. With isItl set and an
 * S2sAdResponse under "s2s", showVideo builds the video screen. Otherwise, a SubutilAdapter
 * registered in ClickRegistry under the "sendClickSingleton" key selects a plain WebView that
 * reports to that adapter; without one, an AdWebView is used. A toolbar below the page handles
 * navigation, and a Timer runs RefreshTask every 500 ms. The static current field lets load push a
 * URL or HTML into the open page, and onDestroy stops the timer, clears current, notifies the
 * adapter and removes the registry entries.
 */
package com.lemon.subutil.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.ClickRegistry;
import com.lemon.subutil.itl.VideoAdRegistry;
import com.lemon.subutil.model.obj.S2sAdResponse;

import java.util.Timer;

/**
 * 广告落地页 / 内置浏览器, 插屏视频也在这里播放.
 * 需要在AndroidManifest中注册.
 */
public class SubutilWebView extends Activity {

	/** 网页分享的回调 */
	public interface ShareListener {
		void OnShareJSInit();

		void OnShare(Activity activity);
	}

	public static ShareListener shareListener;

	/** 当前打开的页面 */
	private static SubutilWebView current;

	/** 广告网页(mailto/sms/tel等由SubutilWebViewClient处理) */
	AdWebView adWebView;

	/** 点击后打开的网页, 事件报告给适配器 */
	WebView browserView;

	/**
	 * Set only when the click key maps to a SubutilAdapter. It receives openMogoBrowser, a single
	 * onPageComplete and, in onDestroy, mogoBrowserClose.
	 */
	SubutilAdapter browserListener;

	/**
	 * Receives message 0 from onTimerTick.
	 */
	WebMessageHandler handler;

	/**
	 * Copied from the intent extras in onCreate; a missing key leaves the field null.
	 */
	String title, durl, iurl, rurl, pkg, adapterKey, localVideoPath;

	int promptInstall;

	boolean fromSplash;

	/**
	 * Set only by showVideo, so it is null on the page screens.
	 */
	VideoPlayerView videoView;

	View videoLayout, videoOverlay;

	boolean playOnPrepared = true;

	private String link, clickKey;

	/**
	 * clicked is set through setClick and is read by onResume; pageReported keeps onPageComplete
	 * to one call.
	 */
	private boolean pageReported, videoShowing, videoPending, clicked;

	private LinearLayout toolbar;

	/**
	 * Created only on the page screens; cancelled in onDestroy.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A newer instance replaces current; onDestroy clears it only if it still points to this
		// instance.
		current = this;
		handler = new WebMessageHandler(this);
		Bundle b = getIntent().getExtras();
		// An empty bundle makes the getters below return null, 0 or false for every key.
		if (b == null) {
			b = new Bundle();
		}
		link = b.getString("link");
		clickKey = b.getString("sendClickSingleton");
		title = b.getString("mogo_title");
		promptInstall = b.getInt("promptInstall");
		durl = b.getString("durl");
		iurl = b.getString("iurl");
		rurl = b.getString("rurl");
		pkg = b.getString("pkg");
		fromSplash = b.getBoolean("isSplash");
		// The video screen returns early, with no toolbar, no timer and no click lookup.
		if (b.getBoolean("isItl") && b.getSerializable("s2s") instanceof S2sAdResponse) {
			adapterKey = b.getString("adsMogoInterstitialSendCount");
			showVideo((S2sAdResponse) b.getSerializable("s2s"));
			return;
		}
		if (clickKey != null) {
			// Ensures the map exists before the lookup.
			ClickRegistry.init();
			Object adapter = ClickRegistry.getMap().get(clickKey);
			// A missing key or an object of another type leaves browserListener null, which
			// selects the AdWebView branch.
			if (adapter instanceof SubutilAdapter) {
				browserListener = (SubutilAdapter) adapter;
			}
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		WebView web;
		if (browserListener != null) {
			browserView = new WebView(this);
			browserView.setWebViewClient(new BrowserWebViewClient(this));
			web = browserView;
			// The adapter is told that the browser is open before any URL is loaded.
			browserListener.openMogoBrowser();
		} else {
			adWebView = new AdWebView(this, false);
			adWebView.setWebViewClient(new SubutilWebViewClient(this));
			adWebView.setOnTouchListener(new ZoomTouchListener(this));
			web = adWebView;
		}
		web.getSettings().setJavaScriptEnabled(true);
		web.setDownloadListener(new DownloadStartListener(this));
		// A height of 0 with weight 1 gives the page all the height the wrap-content toolbar
		// leaves free.
		root.addView(web, new LinearLayout.LayoutParams(-1, 0, 1.0F));
		root.addView(createToolbar(), new LinearLayout.LayoutParams(-1, -2));
		setContentView(root);
		// With no link, a page only appears once load() is called.
		if (!TextUtils.isEmpty(link)) {
			web.loadUrl(link);
		}
		timer = new Timer();
		// First tick after 500 ms, then every 500 ms until onDestroy.
		timer.schedule(new RefreshTask(this), 500L, 500L);
	}

	/** 工具栏: 1后退 2前进 3刷新 6停止/刷新 4分享 5关闭 */
	private View createToolbar() {
		// Names and ids are matched by index: "<" is 1, ">" is 2, refresh is 3, share is 4, close
		// is 5 and stop is 6. Each button gets an equal share of the width.
		toolbar = new LinearLayout(this);
		toolbar.setBackgroundColor(Color.rgb(48, 48, 48));
		String[] names = { "<", ">", "刷新", "分享", "关闭", "停止" };
		int[] ids = { 1, 2, 3, 4, 5, 6 };
		NavButtonTouchListener listener = new NavButtonTouchListener(this);
		for (int i = 0; i < ids.length; i++) {
			TextView button = new TextView(this);
			button.setId(ids[i]);
			button.setText(names[i]);
			if (ids[i] == 6) {
				// Only the stop button carries a tag; showReload later changes it to "3".
				button.setTag("6");
			}
			button.setTextColor(Color.WHITE);
			button.setGravity(Gravity.CENTER);
			button.setPadding(0, 20, 0, 20);
			button.setOnTouchListener(listener);
			toolbar.addView(button, new LinearLayout.LayoutParams(0, -2, 1.0F));
		}
		return toolbar;
	}

	private WebView page() {
		// onCreate sets at most one of the two fields.
		return browserView != null ? browserView : adWebView;
	}

	final void onButtonPressed(int id) {
		// The toolbar is null on the video screen, so this does nothing there.
		View v = toolbar == null ? null : toolbar.findViewById(id);
		if (v != null) {
			v.setBackgroundColor(Color.rgb(96, 96, 96));
		}
	}

	final void onButtonReleased(int id) {
		View v = toolbar == null ? null : toolbar.findViewById(id);
		if (v != null) {
			v.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	/** 停止键变为刷新键 */
	private void showReload() {
		// The button keeps id 6; only its tag and label change to the reload form.
		TextView stop = toolbar == null ? null : (TextView) toolbar.findViewById(6);
		if (stop != null) {
			stop.setTag("3");
			stop.setText("刷新");
		}
	}

	final void onBrowserStopped() {
		showReload();
	}

	final void onAdWebViewStopped() {
		showReload();
	}

	/** 页面加载完成, 首次完成时告诉适配器 */
	final void onPageLoaded() {
		showReload();
		// The flag keeps the call to a single one per activity, even when the page loads several
		// times.
		if (browserListener != null && !pageReported) {
			pageReported = true;
			browserListener.onPageComplete();
		}
	}

	/** 1: 在本页打开网址, 0: 已交给其他应用 */
	final int getJumpType(String url) {
		String lower = url == null ? "" : url.toLowerCase();
		if (lower.startsWith("http://") || lower.startsWith("https://")) {
			return 1;
		}
		try {
			// For example, "tel:123" opens in another app through ACTION_VIEW. NEW_TASK is added
			// to the intent.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
		}
		// Gives 0 even when starting the activity threw an exception.
		return 0;
	}

	final void onExtraButtonClick() {
		// Shares the link from the intent, not the URL the page currently shows.
		new SharePopup(this).show(toolbar, link);
	}

	/** 更新前进/后退键 */
	final void refreshView() {
		WebView web = page();
		if (web == null || toolbar == null) {
			return;
		}
		// Safe to look up whenever the toolbar exists, because createToolbar always adds ids 1 and
		// 2.
		toolbar.findViewById(1).setEnabled(web.canGoBack());
		toolbar.findViewById(2).setEnabled(web.canGoForward());
	}

	final void onTimerTick() {
		// Passes the tick from the Timer's background thread to the handler.
		handler.sendEmptyMessage(0);
	}

	static void load(String url, String data) {
		// Does nothing when no activity is open, or when it is showing the video, because both web
		// views are then null.
		SubutilWebView view = current;
		if (view == null || view.page() == null) {
			return;
		}
		if (TextUtils.isEmpty(data)) {
			view.page().loadUrl(url);
		} else {
			// Non-empty data is loaded as HTML, with url as the base for relative links.
			view.page().loadDataWithBaseURL(url, data, "text/html", "UTF-8", null);
		}
	}

	final void closeAd() {
		finish();
	}

	/** 插屏视频 */
	private void showVideo(S2sAdResponse ad) {
		FrameLayout layout = new FrameLayout(this);
		layout.setBackgroundColor(Color.BLACK);
		videoView = new VideoPlayerView(this);
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.setOnTouchListener(new VideoTouchListener(this));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
		params.gravity = Gravity.CENTER;
		layout.addView(videoView, params);
		// A close label is added only when getVideoClosable() returns 1.
		if (ad.getVideoClosable() == 1) {
			TextView close = new TextView(this);
			close.setText("关闭");
			close.setTextColor(Color.WHITE);
			close.setBackgroundColor(Color.argb(128, 0, 0, 0));
			close.setPadding(20, 10, 20, 10);
			close.setOnClickListener(new VideoCloseClickListener(this));
			FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(-2, -2);
			closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
			layout.addView(close, closeParams);
			videoOverlay = close;
		}
		videoLayout = layout;
		setContentView(layout);
		// A non-null view switches on full screen.
		setHasFullScreen(layout);
		localVideoPath = ad.getVideoUrl();
		// videoPending stays true until setVideoPending(false) is called; until then, onResume
		// does not restart playback.
		setVideoShowing(true);
		setVideoPending(true);
		videoView.setVideoURI(Uri.parse(localVideoPath));
	}

	final void playVideo() {
		videoView.start();
	}

	final void setVideoPending(boolean pending) {
		videoPending = pending;
	}

	final void setVideoShowing(boolean showing) {
		videoShowing = showing;
	}

	/** 有视频时全屏, null时退出全屏 */
	final void setHasFullScreen(View view) {
		if (view == null) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	final void setClick(boolean click) {
		clicked = click;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses only when the video is actually playing.
		if (videoShowing && videoView != null && videoView.isPlaying()) {
			videoView.pause();
		}
	}

	/** 点击视频去看落地页, 回来后继续播放 */
	@Override
	protected void onResume() {
		super.onResume();
		// Restarts playback only on the first resume after a click, and only on the video screen
		// once the video is no longer pending; clicked is then reset.
		if (clicked && videoShowing && !videoPending) {
			clicked = false;
			videoView.start();
		}
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		if (current == this) {
			current = null;
		}
		if (browserListener != null) {
			browserListener.mogoBrowserClose();
		}
		if (clickKey != null) {
			ClickRegistry.getMap().remove(clickKey);
		}
		// On the video screen, the adapter is removed from VideoAdRegistry under the
		// "adsMogoInterstitialSendCount" key and told that the video closed.
		if (videoShowing && adapterKey != null) {
			VideoAdRegistry.getInstance();
			Object adapter = VideoAdRegistry.getMap().remove(adapterKey);
			if (adapter instanceof SubutilAdapter) {
				((SubutilAdapter) adapter).onInterstitialVideoSendCloseed();
			}
		}
		// Called last, after the timer, the registries and the adapters have been dealt with.
		super.onDestroy();
	}
}
