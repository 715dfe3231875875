/*
 * Tests of VideoManager: start opens a loading SubutilVideoActivity, which downloads the video
 * from the AdServer and then starts a second screen that plays it. The tests fire the shadow
 * VideoView's prepared and completion listeners and click the control bar, then compare the
 * callbacks that Events collects in one ordered log. setUp registers the same Events object as all
 * three listeners before each test. Mounted storage is the default, and the last test switches
 * storage and network off to cover failed loads.
 */
package com.lemon.subutil.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.lemon.stubs.AdServer;
import com.lemon.subutil.Idle;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/* The video job: VideoManager.start downloads the video from the ad server, plays it in
 * SubutilVideoActivity and reports loading, playing, closing and the end to the app's listeners. */
@RunWith(RobolectricTestRunner.class)
public class VideoManagerTest
{
	/**
	 * play answers this path with a 16-byte body, so the saved file's length shows that it came
	 * from this download.
	 */
	static final String URL= "http://cus.subutil.local/video/1.mp4";

	/* Every callback the three listeners get, in order. */
	static class Events implements PlaybackListener, ProgressListener, ResultListener
	{
		/**
		 * Wrapped with Collections.synchronizedList so that appends from more than one thread are
		 * serialised.
		 */
		final List<String> log= Collections.synchronizedList(new ArrayList<String>());

		public void onVideoReady(String path) { log.add("ready "+path); }
		public void onVideoFailed() { log.add("failed"); }
		public void onComplete(String time) { log.add("complete "+time); }
		public void onClose(String type, String time) { log.add("close "+type+" "+time); }
		public void onError(String time) { log.add("error "+time); }
		public void onReady() { log.add("playing"); }
		public void onPrepared() { log.add("prepared"); }
		/**
		 * The no-argument onError, onComplete and onClose are logged with a "result" prefix to
		 * tell them from the overloads taking a time.
		 */
		public void onError() { log.add("result error"); }
		public void onComplete() { log.add("result complete"); }
		public void onClose() { log.add("result close"); }
		/**
		 * Size and position are not logged, so the log does not depend on playback timing.
		 */
		public void onSizeChanged(int width, int height) { }
		public void onMute() { log.add("mute"); }
		public void onUnmute() { log.add("unmute"); }
		public void onPositionChanged(int position, int duration) { }
	}

	Activity app;
	Events events= new Events();
	VideoManager manager= VideoManager.getInstance();

	@Before
	public void setUp() throws Exception
	{
		AdServer.start();
		AdServer.reset();
		// Storage must be mounted for the download to be saved; failedLoadsEndTheScreen changes
		// this midway.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app= Robolectric.buildActivity(Activity.class).setup().get();
		manager.setListener(events);
		manager.setCallback(events);
		manager.setResultListener(events);
	}

	@AfterClass
	public static void release()
	{
		AdServer.stop();
	}

	/* Creates the video screen that the given one started last, waiting for a background start. */
	public static Activity next(Activity from) throws InterruptedException
	{
		// Waits for the start, since the loading screen may start the player only after its
		// download ends; getNextStartedActivity then takes the intent off the queue.
		Idle.until(() -> shadowOf(from).peekNextStartedActivity() != null, 5000);
		Intent intent= shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(SubutilVideoActivity.class.getName(), intent.getComponent().getClassName());
		// setup runs the screen's lifecycle up to resumed with the original intent.
		return Robolectric.buildActivity(SubutilVideoActivity.class, intent).setup().get();
	}

	/* Loads the served video and returns the playing screen, prepared with a 3 s video. */
	Activity play() throws InterruptedException
	{
		AdServer.answer("cus", "/video/1.mp4", 200, "0123456789abcdef");
		manager.start(app, URL, "", true);
		Activity loading= next(app);
		// The player is started by the loading screen, not by app.
		Activity player= next(loading);
		assertTrue(Idle.until(loading::isFinishing, 5000));
		ShadowVideoView video= shadowOf(manager.videoView);
		// A 3000 ms duration gives the 3 in the countdown text and in "complete 3".
		video.setDuration(3000);
		video.getOnPreparedListener().onPrepared(null);
		// Runs the work posted by onPrepared before the caller checks the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return player;
	}

	@Test
	public void loadsPlaysAndReportsTheEnd() throws Exception
	{
		Activity player= play();
		String path= shadowOf(manager.videoView).getVideoPath();
		// 16 equals the bytes of "0123456789abcdef".
		assertEquals("a downloaded file plays", 16, new java.io.File(path).length());
		assertEquals(1, AdServer.requests("cus", "/video/1.mp4").size());
		assertEquals("剩余时间3S", manager.countdownText.getText().toString());
		// A completed video finishes the player at once and reports the timed complete before the
		// result one.
		shadowOf(manager.videoView).getOnCompletionListener().onCompletion(null);
		assertTrue(player.isFinishing());
		assertEquals(List.of("ready "+path, "playing", "prepared", "complete 3", "result complete"), events.log);
		assertNull("no guide page without a guide url", shadowOf(player).getNextStartedActivity());
		/* Once played, closing it opens the replay screen. */
		assertTrue(manager.close(player));
		Activity replay= next(player);
		assertEquals(path, shadowOf(manager.videoView).getVideoPath());
		replay.finish();
	}

	/* The voice button mutes and unmutes; closing early asks first, then reports a user close. */
	@Test
	public void muteAndCloseWhilePlaying() throws Exception
	{
		Activity player= play();
		// The control bar is the second child of the video's parent; its child 0 is the voice
		// button and its child 2 is the close button.
		ViewGroup bar= (ViewGroup)((ViewGroup)manager.videoView.getParent()).getChildAt(1);
		AudioManager audio= (AudioManager)app.getSystemService(android.content.Context.AUDIO_SERVICE);
		bar.getChildAt(0).performClick();
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		bar.getChildAt(0).performClick();
		assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		bar.getChildAt(2).performClick();
		assertFalse("closing asks first", player.isFinishing());
		// The view with id 1 in the confirm dialog is the button that confirms the close.
		ShadowDialog.getLatestDialog().findViewById(1).performClick();
		assertTrue(player.isFinishing());
		// Index 0 is skipped because "ready <path>" holds a generated file path.
		assertEquals(List.of("playing", "prepared", "mute", "unmute", "close 1 0", "result close"), events.log.subList(1, 7));
	}

	/* A download the server refuses, no storage to keep it, or no network at all fails the load
	 * and ends the screen. */
	@Test
	public void failedLoadsEndTheScreen() throws Exception
	{
		// A 404 answer gives a failed load and only "failed".
		AdServer.answer("cus", "/video/1.mp4", 404, "");
		manager.start(app, URL, "", true);
		Activity loading= next(app);
		assertTrue(Idle.until(loading::isFinishing, 5000));
		assertEquals(List.of("failed"), events.log);

		events.log.clear();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		manager.start(app, URL, "", true);
		loading= next(app);
		assertTrue(Idle.until(() -> "SD卡未加载,视频下载失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(loading.isFinishing());
		assertEquals(List.of("failed"), events.log);

		events.log.clear();
		shadowOf((android.net.ConnectivityManager)app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		manager.start(app, URL, "", true);
		loading= next(app);
		// Checked without waiting: with no network, the screen is already finishing once next has
		// built it.
		assertTrue(loading.isFinishing());
		assertEquals(List.of("failed"), events.log);
		assertEquals("无法访问网络,视频下载失败", ShadowToast.getTextOfLatestToast());
	}
}
