package com.lemon.subutil.itl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.lemon.play.cavern.MainUI;
import com.lemon.play.cavern.MainUITest;
import com.lemon.stubs.AdServer;
import com.lemon.subutil.Idle;
import com.lemon.subutil.adp.SubutilCustomEventPlatformEnum;
import com.lemon.subutil.ads.BannerTest;
import com.lemon.subutil.ads.SubutilWebView;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.video.VideoManagerTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/* The interstitial job: SubutilInterstitial loads its configuration from the ad server, requests
 * the configured networks in priority order through their adapters (here the Baidu stand-in),
 * tells the app when an ad is ready, shows it, and counts shows and clicks on the server. */
@RunWith(RobolectricTestRunner.class)
public class SubutilInterstitialTest
{
	static final String BAIDU= "{\"AppID\":\"app\",\"AdPlaceID\":\"place\"}";

	static class Events implements SubutilInterstitialListener
	{
		/**
		 * Synchronised because the SDK may call back on its own threads while the test thread
		 * reads the log.
		 */
		final List<String> log= Collections.synchronizedList(new ArrayList<String>());

		/**
		 * No custom event adapter is offered.
		 */
		public Class getCustomEvemtPlatformAdapterClass(SubutilCustomEventPlatformEnum platform) { return null; }
		public void onInterstitialReady() { log.add("ready"); }
		public void onInterstitialFailed() { log.add("failed"); }
		public void onInterstitialShowSucceed() { log.add("shown"); }
		public void onInterstitialClickAd(String adName) { log.add("click "+adName); }
		public void onInterstitialClose(boolean automatic) { log.add("close "+automatic); }
	}

	Activity activity;
	Events events= new Events();

	@Before
	public void setUp() throws Exception
	{
		AdServer.start();
		AdServer.reset();
		SubutilConfigCenter.cacheById.clear();
		activity= Robolectric.buildActivity(Activity.class).setup().get();
	}

	@AfterClass
	public static void release()
	{
		AdServer.stop();
	}

	/* A configuration of rations {name, type, priority, key}. */
	static String config(String[]... rations) throws Exception
	{
		JSONArray rts= new JSONArray();
		for(String[] r : rations)
			rts.put(new JSONObject().put("id", "nid-"+r[0]).put("ty", Integer.parseInt(r[1])).put("n", r[0]).put("w", 50)
					.put("p", Integer.parseInt(r[2])).put("k", r[3]));
		return new JSONObject().put("app", new JSONObject().put("ts", "3").put("cl", 0).put("l", 0)).put("rts", rts).toString();
	}

	/* Runs the main looper until the listener has heard n events. */
	void await(int n) throws InterruptedException
	{
		assertTrue("only "+events.log, Idle.until(() -> events.log.size() >= n, 10000));
	}

	static List<AdServer.Request> requests(String host, String prefix) throws InterruptedException
	{
		// Waits at most 2 s for a first request, then returns whatever has arrived, which may be
		// empty.
		Idle.until(() -> !AdServer.requests(host, prefix).isEmpty(), 2000);
		return AdServer.requests(host, prefix);
	}

	/* The game's interstitial (or video ad) once it is ready; events hears it from then on. */
	SubutilInterstitial ready(SubutilInterstitial interstitial) throws InterruptedException
	{
		interstitial.setSubutilInterstitialListener(events);
		assertTrue(Idle.until(interstitial::isReady, 10000));
		// Lets the queued ready callback arrive before the log is cleared, so the log starts at
		// the show.
		Idle.run(50);
		events.log.clear();
		/* A ready ad stays ready whenever the collector runs. */
		System.gc();
		return interstitial;
	}

	/* The game shows the interstitial when a round ends, once it is ready. */
	@Test
	public void loadsShowsCountsAndCloses() throws Exception
	{
		AdServer.config(MainUI.APP_KEY, 128, config(new String[] {"baidu", "44", "1", BAIDU}));
		MainUI ui= MainUITest.start();
		SubutilInterstitial interstitial= ready(ui.interstitial);
		MainUITest.winRound(ui);
		await(1);
		// A shown ad is no longer ready until the next load finishes.
		assertFalse(interstitial.isReady());
		Dialog ad= ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		AdServer.Request shown= requests("imp", "/stat.ashx").get(0);
		assertEquals(MainUI.APP_KEY, shown.params.get("appid"));
		assertEquals("128", shown.params.get("adtype"));
		assertEquals("44", shown.params.get("nt"));
		assertEquals("us", shown.params.get("country"));

		((ViewGroup)ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
		await(2);
		assertEquals("click baidu", events.log.get(1));
		AdServer.Request clicked= requests("imp", "/clk.ashx").get(0);
		assertEquals("nid-baidu", clicked.params.get("nid"));
		// An interstitial click reports clicktype 6.
		assertEquals("6", clicked.params.get("clicktype"));

		ad.dismiss();
		await(4);
		// Dismissing closes with false, and the next ad loads at once: four events in all.
		assertEquals(List.of("shown", "click baidu", "close false", "ready"), events.log);
	}

	/* Rations are tried by priority, whatever the order served: one without an adapter and one
	 * whose network has no ad pass the request on; an early show does nothing. With no network
	 * that has an ad the app hears that the load failed. */
	@Test
	public void triesNetworksByPriorityAndFailsWhenNoneHasAnAd() throws Exception
	{
		String empty= "{\"AppID\":\"app\",\"AdPlaceID\":\"\"}";
		// Served out of order. By priority: unknown at 1 (type 999, no adapter), empty at 2, good
		// at 3. Good shows, so late at 4 is never asked.
		AdServer.config("itl2", 128, config(new String[] {"good", "44", "3", BAIDU}, new String[] {"unknown", "999", "1", "x"},
				new String[] {"empty", "44", "2", empty}, new String[] {"late", "44", "4", BAIDU}));
		SubutilInterstitial interstitial= new SubutilInterstitial(activity, "itl2");
		interstitial.setSubutilInterstitialListener(events);
		// Shown before anything is ready: nothing happens.
		interstitial.showInterstitialAd();
		await(1);
		interstitial.showInterstitialAd();
		interstitial.showInterstitialAd();
		await(2);
		Dialog ad= ShadowDialog.getLatestDialog();
		((ViewGroup)ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
		await(3);
		assertEquals(List.of("ready", "shown", "click good"), events.log);
		assertEquals("one show for two calls", 1, ShadowDialog.getShownDialogs().size());

		events.log.clear();
		AdServer.config("itl3", 128, config(new String[] {"unknown", "999", "1", "x"}, new String[] {"empty", "44", "2", empty}));
		// Neither ration can give an ad, so the app hears only of the failure.
		new SubutilInterstitial(activity, "itl3").setSubutilInterstitialListener(events);
		await(1);
		assertEquals(List.of("failed"), events.log);
	}

	/* The API adapters read their networks' replies: a Renren reply with no ad data fails at once,
	 * so the next network's ad is ready; a server-to-server VAST video that spans lines is ready. */
	@Test
	public void apiAdaptersReadTheirNetworksReplies() throws Exception
	{
		AdServer.config("renren", 128, config(new String[] {"renren", "110", "1", "{\"slotid\":\"s\",\"token\":\"t\"}"},
				new String[] {"baidu", "44", "2", BAIDU}));
		// result 1 with no ad data: Renren fails, and the Baidu ration at priority 2 gives the ad.
		AdServer.answer("mob.jebe.renren.com", "/prime/getFull", 200, "{\"result\":1}");
		new SubutilInterstitial(activity, "renren").setSubutilInterstitialListener(events);
		await(1);
		assertEquals(List.of("ready"), events.log);
		// The failing network is asked only once.
		assertEquals(1, AdServer.requests("mob.jebe.renren.com", "/prime/getFull").size());

		events.log.clear();
		AdServer.config("vast", 8, config(new String[] {"s2s", "2000", "1", "key"}));
		AdServer.answer("api2", "/ad/338/vast/2000?*&vt=8", 200, "<?xml version=\"1.0\"?>\n<MogoADJson>\n<status>1</status>\n<vast_ad>\n<VAST><Ad><InLine>"
				+"<Creatives><Creative><Linear><MediaFiles>\n<MediaFile type=\"video/mp4\">http://cus.subutil.local/video/1.mp4</MediaFile>\n"
				+"</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>\n</vast_ad>\n</MogoADJson>");
		// Ad type 8, the video ad.
		new SubutilInterstitial(activity, "vast", 8, null).setSubutilInterstitialListener(events);
		await(1);
		assertEquals(List.of("ready"), events.log);
	}

	/* Starts the video screen that the show started and returns its layout: the video, then the close button. */
	static ViewGroup videoScreen(Activity from) throws InterruptedException
	{
		// Robolectric does not launch the started activity, so it is built from the intent it was
		// given.
		assertTrue(Idle.until(() -> shadowOf(from).peekNextStartedActivity() != null, 5000));
		Intent intent= shadowOf(from).getNextStartedActivity();
		assertEquals(SubutilWebView.class.getName(), intent.getComponent().getClassName());
		SubutilWebView screen= Robolectric.buildActivity(SubutilWebView.class, intent).setup().get();
		return (ViewGroup)((ViewGroup)screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	/* The SDK's own server-to-server ad (type 2000) answers with a video: the show starts
	 * SubutilWebView, which plays it; once it plays the show is counted. Its close button, or a
	 * video that can't be played, closes the interstitial and the next ad loads. */
	@Test
	public void aServerToServerVideoAdPlaysAndCloses() throws Exception
	{
		String url= "http://cus.subutil.local/video/1.mp4";
		AdServer.config(MainUI.APP_KEY, 128, config(new String[] {"s2s", "2000", "1", "key"}));
		AdServer.answer("api2", "/ad/338/"+MainUI.APP_KEY+"/2000?", 200, "<?xml version=\"1.0\"?><MogoADJson><status>1</status><adid>v1</adid>"
				+"<ad_res><type>8</type><url>"+url+"</url><closable>1</closable><clkUrl>http://cus.subutil.local/land</clkUrl></ad_res>"
				+"<imp_url><url>http://imp.subutil.local/s2simp</url></imp_url></MogoADJson>");
		MainUI ui= MainUITest.start();
		SubutilInterstitial interstitial= ready(ui.interstitial);

		MainUITest.winRound(ui);
		ViewGroup screen= videoScreen(ui);
		ShadowVideoView video= shadowOf((VideoView)screen.getChildAt(0));
		assertEquals(url, video.getVideoURIString());
		// Robolectric plays nothing, so the prepared callback is called by hand; it must start
		// playback and count the show.
		video.getOnPreparedListener().onPrepared(null);
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		await(1);
		assertEquals("shown", events.log.get(0));
		AdServer.Request shown= requests("imp", "/stat.ashx").get(0);
		assertEquals(MainUI.APP_KEY, shown.params.get("appid"));
		assertEquals("2000", shown.params.get("nt"));
		assertEquals(1, requests("imp", "/s2simp").size());
		assertTrue(requests("api2", "/ad/").get(0).tls && shown.tls);

		screen.getChildAt(1).performClick();
		// The close button finishes the video screen.
		assertTrue(((Activity)screen.getContext()).isFinishing());
		await(3);
		assertEquals(List.of("shown", "close false", "ready"), events.log);

		MainUITest.winRound(ui);
		// An error on the next video closes it as well.
		shadowOf((VideoView)videoScreen(ui).getChildAt(0)).getOnErrorListener().onError(null, 1, 0);
		await(5);
		// The entries after the first show's three: close, then ready. An unplayable video is
		// never counted as shown.
		assertEquals(List.of("close false", "ready"), events.log.subList(3, 5));
	}

	/* The video ad (ad type 8) and the interstitial take turns at a round's end. On the video's turn the
	 * server-to-server network's VAST video downloads and plays in SubutilVideoActivity, and its show is
	 * counted; its close, once confirmed, loads the next video. When that network has no ad, the house
	 * network's video is made ready in the game's container, and plays when the interstitial, whose turn
	 * it is, is not ready. */
	@Test
	public void theVideoAdTakesItsTurnAtARoundsEnd() throws Exception
	{
		String url= "http://cus.subutil.local/video/1.mp4";
		// Storage is reported mounted before the video ad loads, and the video ad downloads its
		// file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AdServer.config(MainUI.APP_KEY, 128, config(new String[] {"baidu", "44", "1", BAIDU}));
		AdServer.config(MainUI.APP_KEY, 8, config(new String[] {"s2s", "2000", "1", "key"}, new String[] {"house", "45", "2", "house"}));
		AdServer.answer("api2", "/ad/338/"+MainUI.APP_KEY+"/2000?*&vt=8", 200, "<?xml version=\"1.0\"?><MogoADJson><status>1</status><adid>v1</adid><vast_ad><VAST><Ad><InLine>"
				+"<Creatives><Creative><Linear><MediaFiles><MediaFile type=\"video/mp4\">"+url+"</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST></vast_ad></MogoADJson>");
		// 16 bytes, so the length check below shows the whole file was downloaded before playback.
		AdServer.answer("cus", "/video/1.mp4", 200, "0123456789abcdef");
		MainUI ui= MainUITest.start();
		// The interstitial must be ready first, so the turns start with it.
		assertTrue(Idle.until(ui.interstitial::isReady, 10000));
		SubutilInterstitial video= ready(ui.video);

		MainUITest.winRound(ui);
		assertFalse(ui.interstitial.isReady());
		assertTrue("the interstitial's turn", video.isReady());
		MainUITest.winRound(ui);
		Activity player= VideoManagerTest.next(VideoManagerTest.next(ui));
		ViewGroup screen= (ViewGroup)((ViewGroup)player.findViewById(android.R.id.content)).getChildAt(0);
		ShadowVideoView playing= shadowOf((VideoView)screen.getChildAt(0));
		assertEquals(16, new java.io.File(playing.getVideoPath()).length());
		playing.getOnPreparedListener().onPrepared(null);
		await(1);
		assertEquals("shown", events.log.get(0));
		// The interstitial's impression comes first and the video's second.
		assertTrue(Idle.until(() -> AdServer.requests("imp", "/stat.ashx").size() == 2, 5000));
		AdServer.Request shown= AdServer.requests("imp", "/stat.ashx").get(1);
		assertEquals("8", shown.params.get("adtype"));
		assertEquals("2000", shown.params.get("nt"));

		// With the server-to-server answer gone that network has no ad, so the house network's
		// video is the one loaded next.
		AdServer.reset();
		AdServer.answer("cus", "/custom/"+MainUI.APP_KEY+"/nid-house/45/8?", 200, "{\"cid\":\"h1\",\"type\":1,\"video\":\""+url+"\",\"link\":\"http://cus.subutil.local/land\"}");
		AdServer.answer("cus", "/video/1.mp4", 200, "0123456789abcdef");
		((ViewGroup)screen.getChildAt(1)).getChildAt(2).performClick();
		ShadowDialog.getLatestDialog().findViewById(1).performClick();
		assertTrue(player.isFinishing());
		assertTrue(Idle.until(() -> BannerTest.find(ui.videoContainer, VideoView.class) != null, 10000));
		ShadowVideoView house= shadowOf((VideoView)BannerTest.find(ui.videoContainer, VideoView.class));
		// The house video is cached under its cid: "h1" gives h1.mp4.
		assertEquals(ui.getCacheDir()+"/h1.mp4", house.getVideoPath());
		house.getOnPreparedListener().onPrepared(null);
		await(3);
		assertEquals(List.of("shown", "close false", "ready"), events.log);

		MainUITest.winRound(ui);
		await(4);
		assertEquals(ShadowVideoView.START, house.getCurrentVideoState());
		// After the reset, the house video's show is the first impression counted, with nt 45.
		assertEquals("45", requests("imp", "/stat.ashx").get(0).params.get("nt"));
	}
}
