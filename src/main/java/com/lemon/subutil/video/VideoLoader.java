/*
 * Drives the loading screen shown before playback. createView builds a screen with a looping GIF,
 * a centred percentage text and a close button. startDownload either hands a local path straight
 * to the PlaybackListener or, when a network is available, starts a DownloadThread. That thread
 * writes into this object's package-visible fields and posts updates through handler. The close
 * button opens a VideoDialog, and confirming that dialog cancels downloader and reports through
 * callback. setListener must be called before startDownload, because every path dereferences
 * listener.
 */
package com.lemon.subutil.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** 视频载入，更新进度等回调.
 *
 */
public final class VideoLoader {
	/**
	 * Main-thread handler created in startDownload; the download thread posts its UI updates
	 * through it, so it is null until startDownload runs.
	 */
	Handler handler;
	/**
	 * The most recently opened close dialog, or null. The download thread dismisses it when the
	 * download ends.
	 */
	VideoDialog dialog;
	/**
	 * Receives onClose when the user confirms the close dialog.
	 */
	ProgressListener callback;
	// 进度显示
	TextView progressText;
	// 下载回调
	PlaybackListener listener;
	// 下载完成本地地址
	String videoPath = "";
	// 下载进度
	int progress = 0;
	// 下载线程
	DownloadThread downloader = null;

	/**
	 * Loads the close icon from the classpath, falling back to the app's assets. If both fail it
	 * returns null, which leaves the button without a background.
	 */
	private BitmapDrawable loadCloseIcon(Context activity) {
		BitmapDrawable image = null;
		try {
			InputStream data = getClass().getResourceAsStream(
					"/com/lemon/subutil/assets/video_close.png");
			if (data == null) {
				data = activity.getResources().getAssets()
						.open("video_close.png");
			}
			image = new BitmapDrawable(data);
			data.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Returns the MD5 digest of the string's UTF-8 bytes as 32 lowercase hex characters, or null
	 * if MD5 or UTF-8 is unavailable. DownloadThread uses it as the file name, so the same URL
	 * always maps to the same file.
	 */
	public static String md5(String string) {
		byte[] hash;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(string.getBytes("UTF-8"));
			hash = md5.digest();
		} catch (NoSuchAlgorithmException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < hash.length; i++) {
			// Masking with 0xFF turns the signed byte into 0 to 255, so -1 prints as ff. Values
			// below 0x10 get a leading zero, so 0x0a gives "0a" and each byte adds exactly two
			// characters.
			if ((0xFF & hash[i]) < 0x10) {
				hex.append("0").append(Integer.toHexString((0xFF & hash[i])));
			} else {
				hex.append(Integer.toHexString(0xFF & hash[i]));
			}
		}
		return hex.toString();
	}

	/**
	 * Builds the loading screen as three full-size layers stacked in a FrameLayout: the centred
	 * GIF, the centred progress text above it, and a 33 by 34 close button 50 pixels in from the
	 * top-right corner. It assigns progressText, so ProgressUpdater can only update the text after
	 * this has run.
	 */
	@SuppressWarnings({ "deprecation", "static-access" })
	public final View createView(Activity activity, String url,
			boolean isShowClose, PlayerHost host) {

		// 根容器,背景容器
		FrameLayout root = new FrameLayout(activity);
		root.setBackgroundColor(Color.parseColor("#3c3d40"));

		// 界面上的交互控件容器
		/*------------------------loading的容器----------------------------------*/
		RelativeLayout loading_layout = new RelativeLayout(activity);
		FrameLayout.LayoutParams root_params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		LoadingGifView loading_view = new LoadingGifView(this, activity);
		RelativeLayout.LayoutParams loading_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		loading_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		loading_layout.addView(loading_view, loading_params);
		root.addView(loading_layout, root_params);

		/*------------------------loading进度文字的容器----------------------------------*/
		RelativeLayout text_layout = new RelativeLayout(activity);
		FrameLayout.LayoutParams text_root_params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		progressText = new TextView(activity);
		// Alpha 0 makes the text's background transparent, so the GIF layer behind it stays
		// visible.
		progressText.setBackgroundColor(Color.argb(0, 0, 255, 0));
		progressText.setTextColor(Color.parseColor("#9fa2aa"));
		progressText.setGravity(Gravity.CENTER);
		progressText.setText("加载中\n0%");
		RelativeLayout.LayoutParams text_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		text_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		text_layout.addView(progressText, text_params);
		root.addView(text_layout, text_root_params);

		/*------------------------关闭按钮----------------------------------*/
		RelativeLayout close_layout = new RelativeLayout(activity);
		FrameLayout.LayoutParams close_layout_params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		ImageButton close_btn = new ImageButton(activity);
		RelativeLayout.LayoutParams close_btn_params = new RelativeLayout.LayoutParams(
				33, 34);
		close_btn_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		close_btn_params.setMargins(0, 50, 50, 0);
		close_btn.setBackgroundDrawable(loadCloseIcon(activity));
		// Tapping the close button does not close the screen at once; it opens the confirmation
		// dialog.
		close_btn.setOnClickListener(new ShowDialogListener(this, activity));
		close_layout.addView(close_btn, close_btn_params);
		root.addView(close_layout, close_layout_params);

		return root;
	}

	/**
	 * Creating the handler on the context's main looper here gives the download thread a way to
	 * post to the UI.
	 */
	public final void startDownload(Context activity, String url) {
		handler = new Handler(activity.getMainLooper());
		// 如果是本地文件就直接播放,不用去网络加载啦!
		if (url.startsWith("/storage")) {
			listener.onVideoReady(url);
		}
		// 否则就去网络上加载
		else {
			// 下载前先判断网络,网络可用开始下载，否则出错
			boolean isAvailable = false;
			// If there is no active network (info is null) or it is unavailable, isAvailable stays
			// false and failure is reported at once.
			if (activity != null) {
				final ConnectivityManager mger = (ConnectivityManager) activity
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				final NetworkInfo info = mger.getActiveNetworkInfo();
				if (info != null) {
					isAvailable = info.isAvailable();
				}
			}
			if (isAvailable) {
				// 抛线程取下载数据
				downloader = new DownloadThread(this, url, activity);
				downloader.start();
			} else {
				listener.onVideoFailed();
				Toast.makeText(activity, "无法访问网络,视频下载失败", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	public final void setCallback(final ProgressListener callback) {
		this.callback = callback;
	}

	public final void setListener(PlaybackListener listener) {
		this.listener = listener;
	}
}
