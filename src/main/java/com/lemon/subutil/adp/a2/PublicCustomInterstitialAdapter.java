/*
 * Interstitial and video form of the house ad. handle collects the activity, config and handler,
 * starts the full-screen timer and runs the fetch task on a new thread. prepareFetchedAd readies a
 * fetched ad: ad type 8 downloads the video to the cache directory and plays it inside the
 * developer's container, and other ads get a WebView loaded through tasks posted to the handler.
 * showInterstitialAd chooses between a missing ad, a dialog ad, a prepared video, and the WebView
 * in a full-screen dialog. Clicks on ads that carry a package ask for confirmation first; other
 * clicks open the link and count the click.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.ads.AdWebView;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.PopDialogHelper;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.mriad.view.SubutilRMWebView;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.RepeatCheck;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * 自定义(house)插屏和视频：弹窗广告用PopDialogHelper，视频缓存后播放，富媒体用SubutilRMWebView，其余用AdWebView，
 * 展示在全屏对话框中
 */
public class PublicCustomInterstitialAdapter extends SubutilAdapter {
	SubutilConfigCenter configCenter;
	PublicCustomAdapter.CustomAd customAd;
	WebView webView;
	Dialog adWindow;
	PopDialogHelper interstitialRef;
	Handler messageHandler;
	VideoView videoView;
	TextView videoHint;
	/**
	 * Set when a video show starts and cleared by clearCache.
	 */
	boolean videoStarted;
	/**
	 * Reset on each video show and set when the ad is closed.
	 */
	boolean videoFinished;
	boolean requestActive;
	String videoCachePath;
	private Activity activity;
	private Handler handler;
	boolean videoClicked;

	public PublicCustomInterstitialAdapter(SubutilConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		SubutilConfigInterface configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null || configInterface.getActivityReference() == null) {
			return;
		}
		activity = configInterface.getActivityReference().get();
		configCenter = configInterface.getSubutilConfigCenter();
		handler = configInterface.getHandler();
		// Any missing piece returns silently, before the timer starts.
		if (activity == null || configCenter == null || handler == null) {
			return;
		}
		startFullTimer();
		new Thread(new InterstitialFetchTask(this)).start();
	}

	final PublicCustomAdapter.CustomAd requestCustomAd(String nid, int type) {
		return PublicCustomAdapter.fetchCustomAd(activity, configCenter, nid, type);
	}

	/**
	 * 取回非弹窗广告后准备展示：视频先缓存，富媒体和html在主线程加载，图片先下载再成功
	 */
	static void prepareFetchedAd(final PublicCustomInterstitialAdapter adapter) {
		final PublicCustomAdapter.CustomAd ad = adapter.customAd;
		if (adapter.configCenter.getAdType() == 8) {
			// For example, cid "a1" caches to the cache directory as a1.mp4, so the same cid
			// always maps to the same file.
			adapter.videoCachePath = adapter.activity.getCacheDir() + "/" + ad.cid + ".mp4";
			final VideoDownloadTask download = new VideoDownloadTask(adapter, ad.video, adapter.videoCachePath);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The play task is posted once the download call returns on this thread.
					download.run();
					adapter.handler.post(new PublicCustomVideoPlayTask(adapter, adapter.videoCachePath));
				}
			}).start();
			return;
		}
		adapter.handler.post(new Runnable() {
			@Override
			public void run() {
				adapter.createWebView();
			}
		});
		// HTML ads (type 6) and rich media load their content, or the link when the content is
		// empty. Image ads load the generated page and then post the type task.
		if (ad.type == 6 || ad.rm) {
			adapter.handler.post(new PublicCustomHtmlLoadTask(adapter, TextUtils.isEmpty(ad.content) ? ad.link : ad.content));
		} else {
			adapter.handler.post(new PublicCustomHtmlLoadTask(adapter, PublicCustomAdapter.imageHtml(ad)));
			adapter.handler.post(new CustomInterstitialTypeTask(adapter));
		}
	}

	private void createWebView() {
		// Rich media gets its own view and listener; other ads get an AdWebView with the tracking
		// client. JavaScript is enabled for both kinds.
		if (customAd.rm) {
			webView = new SubutilRMWebView(activity, new RmViewListener(this), false);
			webView.setOnTouchListener(new TouchDownListener(this));
		} else {
			webView = new AdWebView(activity, configCenter.getIsJsCount());
			webView.setWebViewClient(new MogoWebViewClient(this));
			webView.setOnTouchListener(new TouchTrackListener(this));
		}
		webView.getSettings().setJavaScriptEnabled(true);
	}

	/**
	 * http地址直接加载，否则作为html加载
	 */
	final void loadHtmlContent(String url) {
		PublicCustomAdapter.loadContent(webView, url);
	}

	static void downloadFile(String url, String fileName) {
		try {
			InputStream in = new URL(url).openStream();
			FileOutputStream out = new FileOutputStream(fileName);
			byte[] buffer = new byte[8192];
			// Copies in 8192-byte chunks and stops once read returns no bytes.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			// Errors are only logged, and the caller receives no result.
			L.e("AdsMOGO SDK", "publicCustom video download err:" + e);
		}
	}

	/**
	 * 在开发者的广告容器中准备视频，准备完成即加载成功
	 */
	final void playVideo(String path) {
		// With no developer container, the request fails at once.
		ViewGroup container = configCenter.getView();
		if (container == null) {
			sendInterstitialRequestResult(false);
			return;
		}
		FrameLayout layout = new FrameLayout(activity);
		videoView = new VideoView(activity);
		videoHint = new TextView(activity);
		videoHint.setVisibility(View.GONE);
		layout.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		layout.addView(videoHint, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		container.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.setOnTouchListener(new VideoClickListener(this));
		requestActive = true;
		videoView.setVideoPath(path);
	}

	final void sendRequestSuccess() {
		// Reports success only once; later calls after a success do nothing.
		if (!isRequestSucceed()) {
			sendInterstitialRequestResult(true);
		}
	}

	@Override
	public void showInterstitialAd() {
		super.showInterstitialAd();
		// The checks run in order, so a dialog ad wins over a prepared video, and a video wins
		// over the WebView.
		if (customAd == null || activity == null) {
			sendInterstitialCloseed(false);
		} else if (customAd.isDialog) {
			interstitialRef.show(activity, customAd.title, customAd.img, customAd.img, customAd.desc, "确定", "取消");
		} else if (videoView != null) {
			videoStarted = true;
			videoFinished = false;
			// A new progress handler is created for each show, before playback and the progress
			// thread start.
			messageHandler = new VideoProgressHandler(this);
			videoView.start();
			new VideoProgressThread(this).start();
			sendInterstitialShowSucceed();
		} else {
			adWindow = showInterstitialDialog(activity, webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	/**
	 * 点击：下载类广告先确认再下载，其余打开落地页
	 */
	final void handleClick() {
		if (customAd == null || TextUtils.isEmpty(customAd.link)) {
			return;
		}
		// A non-empty package marks a download ad: a confirm dialog carries the current config's
		// URL list, and no click is counted here.
		if (!TextUtils.isEmpty(customAd.cpapkg)) {
			List list = configCenter.adsMogoConfigDataList.getCurConfigData().getUrlList();
			new AlertDialog.Builder(activity).setTitle(customAd.appName).setMessage(customAd.desc)
					.setPositiveButton("确定", new InstallDialogClickListener(this, list))
					.setNegativeButton("取消", new CancelDialogListener(this)).show();
			return;
		}
		PublicCustomAdapter.openLink(this, activity, customAd.link);
		sendClickCount();
	}

	/**
	 * 安装点击后关闭广告
	 */
	static void closeAfterInstall(PublicCustomInterstitialAdapter adapter, int type) {
		L.d("AdsMOGO SDK", "publicCustom download, type:" + type);
		// The type is only logged; the ad window is dismissed either way.
		dismissDialog(adapter.adWindow);
	}

	/**
	 * 推广的应用已安装时只记录
	 */
	final void checkRepeatApp() {
		// Only logs; the flow does not change.
		if (!TextUtils.isEmpty(customAd.cpapkg) && RepeatCheck.isAppInstalled(activity, customAd.cpapkg)) {
			L.i("AdsMOGO SDK", "publicCustom app installed:" + customAd.cpapkg);
		}
	}

	final void onAdClicked() {
		sendClickCount();
	}

	final void sendClickCount() {
		sendInterstitialClickCount();
	}

	/**
	 * js统计：加载mogo js，由js发送展示统计
	 */
	final void sendHandshake() {
		PublicCustomAdapter.loadJs(webView, configCenter.getMogo_js());
	}

	final void notifyClosed() {
		// Marks the video finished before the close is reported.
		videoFinished = true;
		sendInterstitialCloseed(false);
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "publicCustom interstitial time out");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
	}

	@Override
	public void clearCache() {
		// Clears the show state and the dialog; the video fields are kept.
		videoStarted = false;
		dismissDialog(adWindow);
		adWindow = null;
		webView = null;
		super.clearCache();
	}

	@Override
	public Ration click() {
		return null;
	}
}
