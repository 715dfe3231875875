/*
 * Singleton that configures and drives video playback. start stores the URL, fallback URL and
 * autoplay flag, unmutes the music stream and launches SubutilVideoActivity with a
 * VideoLoadContent. createPlayerView builds the playing screen, wiring the VideoSurface listeners
 * and a top-right bar (voice button, countdown text, close button) back to this object's
 * package-visible fields. CountdownThread and CountdownUpdater share countingDown, duration,
 * handler and countdownText with it. close moves to the replay screen only after markCompleted has
 * set completed to true.
 */
package com.lemon.subutil.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;

/** 视频播放器.
 * 
 */
public final class VideoManager {
	/**
	 * Created on the first getInstance call; the field is never reset inside this class.
	 */
	private static VideoManager instance;

	ProgressListener callback;
	PlaybackListener listener;
	AudioManager audioManager;
	VideoSurface videoView;
	TextView countdownText;
	
	String url = "";
	String title = "";
	String fallbackUrl = "";
	String closeIconName = "video_close.png";
	String voiceOnIconName = "voice_on.png";
	String voiceOffIconName = "voice_off.png";
	String backgroundName = "video_bg1.png";
	boolean muted = false;
	boolean autoPlay = true;
	/**
	 * Set through markCompleted and reset by start; close only goes ahead while it is true.
	 */
	boolean completed = false;
	Handler handler;
	/**
	 * Loop condition of CountdownThread. CountdownUpdater sets it to false once under a second
	 * remains, which ends the loop.
	 */
	boolean countingDown = true;
	/**
	 * Total length in milliseconds used for the countdown; CountdownThread subtracts 1000 from it
	 * for each elapsed tick.
	 */
	int duration = 0;
	VideoLoader videoLoader;
	ResultListener resultListener;
	VideoDialog dialog;
	PlayerHost host;

	/**
	 * Loads a drawable by file name from the package's classpath asset folder, falling back to the
	 * app's assets. It returns null when neither source has the file.
	 */
	final BitmapDrawable loadAsset(Context activity, String filename) {
		BitmapDrawable image = null;
		try {
			InputStream data = getClass().getResourceAsStream(
					"/com/lemon/subutil/assets/" + filename);
			if (data == null) {
				data = activity.getResources().getAssets().open(filename);
			}
			image = new BitmapDrawable(data);
			data.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Stores the new VideoSurface and countdown TextView in the player, replacing any earlier
	 * ones, so countdown and position updates target the latest screen. The bar is 353 by 65,
	 * placed in the top-right corner with a 28-pixel margin.
	 */
	@SuppressWarnings("deprecation")
	static View createPlayerView(VideoManager player, Activity activity) {
		// Resets muted, as the voice button of a rebuilt view shows the sound on.
		player.muted = false;
		FrameLayout root = new FrameLayout(activity);
		VideoSurface surface = new VideoSurface(player, activity);
		surface.setOnCompletionListener(new CompletionListener(player,
				surface, activity));
		surface.setOnErrorListener(new ErrorListener(player, surface,
				activity));
		surface.setOnPreparedListener(new PreparedListener(player));
		player.videoView = surface;
		FrameLayout.LayoutParams video_params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		root.addView(player.videoView, video_params);

		// 右上角的声音、倒计时、关闭栏
		LinearLayout bar_layout = new LinearLayout(activity);
		bar_layout.setGravity(Gravity.CENTER);
		bar_layout.setBackgroundDrawable(player.loadAsset(activity,
				player.backgroundName));
		bar_layout.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams bar_params = new FrameLayout.LayoutParams(353,
				65);
		bar_params.gravity = Gravity.TOP | Gravity.RIGHT;
		bar_params.setMargins(0, 28, 28, 0);

		ImageButton voice_btn = new ImageButton(activity);
		voice_btn.setBackgroundDrawable(player.loadAsset(activity,
				player.voiceOnIconName));
		voice_btn.setOnClickListener(new VoiceClickListener(player, voice_btn,
				activity));
		LinearLayout.LayoutParams voice_params = new LinearLayout.LayoutParams(
				50, 40);
		voice_params.rightMargin = 3;
		bar_layout.addView(voice_btn, voice_params);

		player.countdownText = new TextView(activity);
		// Alpha 0 leaves the text's background transparent, so the bar image shows through.
		player.countdownText.setBackgroundColor(Color.argb(0, 0, 255, 0));
		player.countdownText.setTextColor(Color.parseColor("#dadee9"));
		player.countdownText.setText("剩余时间0S");
		player.countdownText.setTextSize(13.0f);
		LinearLayout.LayoutParams text_params = new LinearLayout.LayoutParams(
				230, LinearLayout.LayoutParams.WRAP_CONTENT);
		text_params.rightMargin = 3;
		bar_layout.addView(player.countdownText, text_params);

		ImageButton close_btn = new ImageButton(activity);
		close_btn.setBackgroundDrawable(player.loadAsset(activity,
				player.closeIconName));
		close_btn.setOnClickListener(new CloseClickListener(player, activity));
		bar_layout.addView(close_btn, new LinearLayout.LayoutParams(33, 34));
		root.addView(bar_layout, bar_params);
		return root;
	}

	/**
	 * Private, so instances come only from getInstance; the single instance holds one VideoLoader
	 * and one PlayerHost.
	 */
	private VideoManager() {
		videoLoader = new VideoLoader();
		host = new PlayerHost();
	}

	public static VideoManager getInstance() {
		if (instance == null) {
			instance = new VideoManager();
		}
		return instance;
	}

	/**
	 * Sets completed (the video is loaded) to the value passed and returns it.
	 */
	static boolean markCompleted(VideoManager player, boolean value) {
		player.completed = value;
		return value;
	}

	/**
	 * Resets completed, so close refuses until the new video is marked completed. The handler and
	 * the audio manager are created here, so start must run before anything posts to handler or
	 * closes a completed video.
	 */
	public final void start(Context activity, String url, String fallbackUrl,
			boolean autoPlay) {
		completed = false;
		this.autoPlay = autoPlay;
		this.url = url;
		this.fallbackUrl = fallbackUrl;
		handler = new Handler(activity.getMainLooper());
		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Clears any mute left on the music stream, which matches createPlayerView resetting muted
		// to false.
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
		SubutilVideoActivity.launch(activity, new VideoLoadContent(this));
	}

	public final void setCallback(final ProgressListener callback) {
		this.callback = callback;
	}

	public final void setResultListener(final ResultListener resultListener) {
		this.resultListener = resultListener;
	}
	
	/**
	 * Passes the share info to host; WebClient calls onShare on it for each intercepted
	 * navigation.
	 */
	public final void setShareInfo(ShareInfo shareInfo) {
		host.setShareInfo(shareInfo);
	}

	public final void setListener(PlaybackListener listener) {
		this.listener = listener;
	}

	/**
	 * When completed is true, this unmutes the music, drops the three listeners so later events no
	 * longer reach them, launches the replay screen, finishes this activity and returns true.
	 * Otherwise it changes nothing and returns false.
	 */
	public final boolean close(Activity activity) {
		if (completed) {
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
			resultListener = null;
			callback = null;
			listener = null;
			SubutilVideoActivity.launch(activity, new VideoReplayContent(this));
			activity.finish();
			return true;
		} else {
			return false;
		}
	}
}
