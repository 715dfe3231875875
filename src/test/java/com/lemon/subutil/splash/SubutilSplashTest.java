package com.lemon.subutil.splash;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.lemon.play.cavern.MainUI;
import com.lemon.play.cavern.MainUITest;
import com.lemon.stubs.AdServer;
import com.lemon.subutil.Idle;
import com.lemon.subutil.adp.sdk.AdwoSplashAdapter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.controller.listener.SubutilCoreListener;
import com.lemon.subutil.model.obj.Ration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/* The splash job: SubutilSplash loads the splash configuration from the ad server, asks the
 * configured networks in priority order (here the Baidu stand-in), tells the app that the splash
 * showed and ended, and counts requests, shows and blanks on the server. */
@RunWith(RobolectricTestRunner.class)
public class SubutilSplashTest
{
	/**
	 * Baidu key with an app id and a place id.
	 */
	static final String BAIDU= "{\"AppID\":\"app\",\"AdPlaceID\":\"place\"}";

	/**
	 * Static because the splash listener field is static; synchronized because callbacks may come
	 * off the test thread.
	 */
	static final List<String> log= Collections.synchronizedList(new ArrayList<String>());

	Activity activity;
	RelativeLayout container;

	@Before
	public void setUp() throws Exception
	{
		AdServer.start();
		AdServer.reset();
		log.clear();
		// The config center keeps configurations by id between tests, so it is cleared to make
		// each test load from the server.
		SubutilConfigCenter.cacheById.clear();
		activity= Robolectric.buildActivity(Activity.class).setup().get();
		container= new RelativeLayout(activity);
		activity.setContentView(container);
		// The listener is a static field, so it is set for each test and cleared in tearDown.
		SubutilSplash.splashListener= new SubutilSplashListener()
		{
			public void onSplashSucceed() { log.add("succeed"); }
			public void onSplashError(String msg) { log.add("error "+msg); }
			public void onSplashClose() { log.add("close"); }
		};
	}

	@After
	public void tearDown()
	{
		SubutilSplash.splashListener= null;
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
		return new JSONObject().put("app", new JSONObject().put("ts", "4").put("cl", 0).put("l", 0)).put("rts", rts).toString();
	}

	static void await(int n) throws InterruptedException
	{
		// Fails with the log so far when fewer than n events arrive within 10 s.
		assertTrue("only "+log, Idle.until(() -> log.size() >= n, 10000));
	}

	static List<AdServer.Request> requests(String host, String prefix, int n) throws InterruptedException
	{
		// Returns whatever has arrived after 2 s, so the caller's assertions see a short count
		// rather than a timeout.
		Idle.until(() -> AdServer.requests(host, prefix).size() >= n, 2000);
		return AdServer.requests(host, prefix);
	}

	/* The game's splash covers the table at launch and leaves it when it ends. */
	@Test
	public void showsTheSplashAndCountsIt() throws Exception
	{
		AdServer.config(MainUI.APP_KEY, 32, config(new String[] {"baidu", "44", "1", BAIDU}));
		MainUI ui= MainUITest.start();
		// The splash view is detached from its parent when the splash ends.
		assertTrue(Idle.until(() -> ui.splash.getParent() == null, 10000));
		AdServer.Request asked= requests("req", "/exrequest.ashx", 1).get(0);
		assertEquals(MainUI.APP_KEY, asked.params.get("appid"));
		assertEquals("nid-baidu", asked.params.get("nid"));
		assertEquals("44", asked.params.get("type"));
		AdServer.Request shown= requests("imp", "/exmet.ashx", 1).get(0);
		assertEquals("nid-baidu", shown.params.get("nid"));
		assertEquals(1, AdServer.requests("imp", "/exmet.ashx").size());
		assertTrue(AdServer.requests("blk", "/").isEmpty());
		assertTrue(asked.tls && shown.tls);
	}

	/* Rations without an adapter pass the splash on by priority; when none is left the app hears
	 * of the error and the end, and a blank is counted. */
	@Test
	public void rotatesAndEndsWithAnErrorWhenNoNetworkHasASplash() throws Exception
	{
		// Priority 1 (unknown, no adapter) is asked first and passes on, and 2 (baidu) shows. The
		// third, "late", is never asked. A set is used because the two counts may arrive in either
		// order.
		AdServer.config("spl2", 32, config(new String[] {"late", "44", "3", BAIDU}, new String[] {"baidu", "44", "2", BAIDU},
				new String[] {"unknown", "999", "1", "x"}));
		new SubutilSplash(activity, "spl2", container);
		await(2);
		assertEquals(List.of("succeed", "close"), log);
		java.util.Set<String> asked= new java.util.HashSet<String>();
		for(AdServer.Request r : requests("req", "/exrequest.ashx", 2))
			asked.add(r.params.get("nid"));
		assertEquals(java.util.Set.of("nid-unknown", "nid-baidu"), asked);

		log.clear();
		// Neither type has an adapter. The blank carries the nid of the last ration tried, "other"
		// at priority 2.
		AdServer.config("spl3", 32, config(new String[] {"unknown", "999", "1", "x"}, new String[] {"other", "998", "2", "x"}));
		new SubutilSplash(activity, "spl3", container);
		await(2);
		assertEquals(List.of("error no splash ad", "close"), log);
		AdServer.Request blank= requests("blk", "/blank.ashx", 1).get(0);
		assertEquals("spl3", blank.params.get("appid"));
		assertTrue(blank.tls);
		assertEquals("nid-other", blank.params.get("nid"));
	}

	/* The SDK's own networks show the splash cached at an earlier start (ads.SplashScreen) while
	 * their adapter fetches the next one: with nothing cached the splash passes on at once; a
	 * cached one that has expired shows nothing, ends the splash after two seconds and is used
	 * up. */
	@Test
	public void cachedSplashPassesOnOrEnds() throws Exception
	{
		AdServer.config("spl4", 32, config(new String[] {"own", "45", "1", "k"}, new String[] {"baidu", "44", "2", BAIDU}));
		new SubutilSplash(activity, "spl4", container);
		await(2);
		assertEquals(List.of("succeed", "close"), log);
		assertEquals(1, requests("cus", "/custom/spl4/nid-own/45/32?", 1).size());

		log.clear();
		// The cache is named app id + "MOGO" + type. These values make the cached splash count as
		// expired, and imgstate 0 makes it count as still unused.
		android.content.SharedPreferences cache= activity.getSharedPreferences("spl4MOGO45", 0);
		cache.edit().putString("ade", "010101").putString("dr", "1").putString("adt", "9").putInt("imgstate", 0).commit();
		new SubutilSplash(activity, "spl4", container);
		await(1);
		assertEquals(List.of("close"), log);
		assertEquals(1, cache.getInt("imgstate", 0));
	}

	/* A server-to-server splash is cached with its image at one start and shown at the next. */
	@Test
	public void aServerToServerSplashIsCachedAndShownAtTheNextStart() throws Exception
	{
		/* A 1x1 BMP: its bytes pass the stand-in's text answers unchanged. */
		byte[] bmp= {'B', 'M', 58, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 24, 0, 0, 0, 0, 0, 4, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 64, 127, 0};
		// ISO-8859-1 maps each byte to one char, so the bytes come back unchanged.
		AdServer.answer("cus", "/s.bmp", 200, new String(bmp, "ISO-8859-1"));
		AdServer.answer("api2", "/ad/338/spl5/2000?", 200, "<?xml version=\"1.0\"?><MogoADJson><status>1</status><imgUrl>http://cus.subutil.local/s.bmp</imgUrl>"
				+"<link>http://cus.subutil.local/land</link><adt>1</adt><ade>991231</ade></MogoADJson>");
		AdServer.config("spl5", 32, config(new String[] {"s2s", "2000", "1", "k"}));
		new SubutilSplash(activity, "spl5", container);
		await(2);
		// Nothing is cached at the first start, so no splash shows while the answer is being
		// cached.
		assertEquals(List.of("error no splash ad", "close"), log);
		android.content.SharedPreferences cache= activity.getSharedPreferences("spl5MOGO2000", 0);
		// The default 1 keeps a missing entry from passing; 0 means the image is stored.
		assertTrue(Idle.until(() -> cache.getInt("imgstate", 1) == 0, 5000));

		log.clear();
		new SubutilSplash(activity, "spl5", container);
		await(2);
		assertEquals(List.of("succeed", "close"), log);
		assertEquals("http://cus.subutil.local/land", cache.getString("link", ""));
	}

	/* An Adwo splash whose load comes after its timeout shows nothing. */
	@Test
	public void anAdwoSplashLoadedAfterItsTimeoutIsIgnored() throws Exception
	{
		AdServer.config("spl6", 32, config(new String[] {"baidu", "44", "1", BAIDU}));
		SubutilSplash splash= new SubutilSplash(activity, "spl6", container);
		await(2);
		Ration ration= new Ration();
		ration.key= "pid";
		// A long timeout so only startTimer(1) below can end the load.
		ration.timeOut= 60000;
		AdwoSplashAdapter adwo= new AdwoSplashAdapter(splash, ration);
		CountDownLatch timedOut= new CountDownLatch(1);
		adwo.setSubutilCoreListener((SubutilCoreListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {SubutilCoreListener.class}, (proxy, method, args) ->
				{
					if(method.getName().equals("ErrorPlayEnd"))
						timedOut.countDown();
					return null;
				}));
		adwo.handle();
		/* The load waits on the main looper; the timeout comes once handle has built the display. */
		adwo.startTimer(1);
		assertTrue(timedOut.await(10, TimeUnit.SECONDS));
		Idle.run(100);
		// No dialog means the late load was not displayed.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
