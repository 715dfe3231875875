package com.lemon.subutil.natives;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.lemon.play.cavern.MainUI;
import com.lemon.play.cavern.MainUITest;
import com.lemon.stubs.AdServer;
import com.lemon.subutil.Idle;
import com.lemon.subutil.natives.adapters.SubutilCustomEventPlatformEnum;
import com.lemon.subutil.natives.listener.SubutilNativeListener;
import com.lemon.subutil.natives.service.ActService;
import com.lemon.subutil.util.SubutilContent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/* The native job: SubutilNative loads its configuration from the ad server, asks the configured
 * networks through their adapters for ads, hands them to the app's listener and counts requests,
 * shows and clicks. */
@RunWith(RobolectricTestRunner.class)
public class SubutilNativeTest
{
	/**
	 * Collects each answer in arrival order, a copied success list or an error code. Synchronized
	 * because the listener may be called off the test thread.
	 */
	static class Results implements SubutilNativeListener
	{
		final List<Object> got= Collections.synchronizedList(new ArrayList<Object>());

		/**
		 * The list is copied so later changes to the handed-over list don't change what the test
		 * reads.
		 */
		public void onRequestNativeAdSuccess(List nativeAds) { got.add(new ArrayList<Object>(nativeAds)); }
		public void onRequestNativeAdFail(int errorCode) { got.add(errorCode); }
		/**
		 * Null for every platform: the app supplies no adapter class of its own.
		 */
		public Class getCustomEvemtPlatformAdapterClass(SubutilCustomEventPlatformEnum platform) { return null; }
	}

	Activity activity;
	Results results= new Results();

	@Before
	public void setUp() throws Exception
	{
		// Each test starts from a reset server, and the server is stopped only once, after the
		// class.
		AdServer.start();
		AdServer.reset();
		activity= Robolectric.buildActivity(Activity.class).setup().get();
	}

	@AfterClass
	public static void release()
	{
		AdServer.stop();
	}

	/* A configuration of adn ads a request, the given ad-first type and rations {type, priority, weight}. */
	static String config(int adn, int adFirst, int[]... rations) throws Exception
	{
		JSONArray rts= new JSONArray();
		for(int[] r : rations)
			rts.put(new JSONObject().put("id", "n"+r[0]).put("ty", r[0]).put("n", "net"+r[0]).put("w", r[2]).put("p", r[1]).put("k", r[0] == 107 ? "{\"appid\":\"g\",\"pid\":\"p\"}" : "k"+r[0]));
		return new JSONObject().put("app", new JSONObject().put("ts", "7").put("adn", adn).put("adf", adFirst).put("cl", 0).put("l", 0)).put("rts", rts).toString();
	}

	/* An ad answer with ads titled by the given names. */
	static String ads(String... titles) throws Exception
	{
		JSONArray list= new JSONArray();
		for(String t : titles)
		{
			JSONObject icon= new JSONObject().put("w", 10).put("h", 10).put("url", "http://cus.subutil.local/"+t+".png");
			JSONObject creative= new JSONObject().put("title", t).put("content", "about "+t).put("icon", icon).put("image", icon)
					.put("rating", 4.5).put("latype", 1).put("link", "http://cus.subutil.local/go/"+t);
			list.put(new JSONObject().put("adid", "ad"+t).put("type", 2000).put("nwid", 3).put("creative", creative)
					.put("impurl", new JSONArray().put("http://cus.subutil.local/third/imp/"+t))
					.put("clkurl", new JSONArray().put("http://cus.subutil.local/third/clk/"+t)));
		}
		return new JSONObject().put("ads", list).toString();
	}

	/**
	 * Waits up to 10 s and takes the oldest answer, so each loadAd is matched with one answer in
	 * order.
	 */
	Object await() throws InterruptedException
	{
		assertTrue("no answer", Idle.until(() -> !results.got.isEmpty(), 10000));
		return results.got.remove(0);
	}

	/* The requests the server has had, once those the test waits for have come. */
	static int count(String host, String path) throws InterruptedException
	{
		// The wait's result is ignored, so a request that never comes counts 0 instead of failing
		// here. The extra 200 ms lets duplicates arriving after the first be counted too.
		Idle.until(() -> !AdServer.requests(host, path).isEmpty(), 2000);
		Idle.run(200);
		return AdServer.requests(host, path).size();
	}

	static String title(Object ad)
	{
		return (String)((SubutilNativeAdInfo)ad).getContent().get("title");
	}

	/* The game shows its first ad, image and title, with the start panel; a tap opens its link. */
	@Test
	public void loadsAdsAndCountsShowsAndClicks() throws Exception
	{
		// adn 2 appears as ad_num=2 in the answered path.
		AdServer.config(MainUI.APP_KEY, 208, config(2, 0, new int[] {2000, 1, 50}));
		AdServer.answer("api2", "/native/2000/338/"+MainUI.APP_KEY+"?ad_num=2&", 200, ads("A", "B"));
		// An empty body is enough, since the test only checks that the icon was fetched.
		AdServer.answer("cus", "/A.png", 200, "");
		MainUI ui= MainUITest.start();
		assertTrue(Idle.until(ui.nativeAd::isShown, 10000));
		// Child 1 of the ad view holds the title.
		assertEquals("A", ((TextView)ui.nativeAd.getChildAt(1)).getText().toString());
		assertEquals(1, count("cus", "/A.png"));
		assertEquals(1, count("imp", "/nreq.ashx?appid="+MainUI.APP_KEY));
		/* The count of the test before may still come in: read this app's. */
		AdServer.Request counted= AdServer.requests("imp", "/nreq.ashx?appid="+MainUI.APP_KEY).get(0);
		JSONObject requested= new JSONArray(counted.body).getJSONObject(0);
		assertEquals(2, requested.getInt("adn"));
		assertEquals(2, requested.getInt("adr"));
		/* The request, the counts and the audience carry the device's identifiers: over https. */
		assertTrue(AdServer.requests("api2", "/native/").get(0).tls && counted.tls);
		assertTrue(Idle.until(() -> AdServer.requests("cfg", "/Audiance.ashx").size() == 1, 5000));
		assertTrue(AdServer.requests("cfg", "/Audiance.ashx").get(0).tls);
		assertEquals(1, count("imp", "/nimp.ashx?appid="+MainUI.APP_KEY));

		/* Shown again after a round, and tapped twice: counted once. */
		MainUITest.winRound(ui);
		assertTrue(ui.nativeAd.isShown());
		ui.nativeAd.performClick();
		ui.nativeAd.performClick();
		// Shown twice and tapped twice, but still one show count and one click count.
		assertEquals("one show count", 1, count("imp", "/nimp.ashx?appid="+MainUI.APP_KEY));
		assertEquals(1, count("cus", "/third/imp/A"));
		assertEquals("one click count", 1, count("clk", "/nclk.ashx?appid="+MainUI.APP_KEY));
		assertEquals(1, count("cus", "/third/clk/A"));
		Intent link= shadowOf(ui).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://cus.subutil.local/go/A", link.getDataString());
	}

	/* The ad-first network is asked first, then one by weight, then the rest by priority; a
	 * network without an adapter or with too few ads passes the rest of the request on (here to
	 * the GDT stand-in); what was gathered is handed over when the rations run out, and nothing
	 * gathered fails the request. */
	@Test
	public void rotatesThroughNetworksUntilTheRequestIsFilled() throws Exception
	{
		AdServer.config("nat2", 208, config(4, 2000, new int[] {999, 1, 0}, new int[] {107, 2, 0}, new int[] {45, 3, 50}, new int[] {2000, 5, 50}));
		AdServer.answer("api2", "/native/2000/338/nat2?ad_num=4&", 200, ads("A"));
		AdServer.answer("cus", "/native/45/338/nat2/n45?ad_num=3&", 200, ads("B"));
		SubutilNative nativeAds= new SubutilNative(activity, "nat2", results);
		nativeAds.loadAd();
		List ads= (List)await();
		assertEquals(4, ads.size());
		assertEquals("A", title(ads.get(0)));
		assertEquals("B", title(ads.get(1)));
		assertEquals("GDT ad 2", title(ads.get(3)));

		// No ad-first network here. 2000 has no answer, so only 45's C is gathered; it is handed
		// over alone when the rations run out.
		AdServer.config("nat3", 208, config(3, 0, new int[] {999, 1, 0}, new int[] {45, 3, 50}, new int[] {2000, 5, 0}));
		AdServer.answer("cus", "/native/45/338/nat3/n45?ad_num=3&", 200, ads("C"));
		SubutilNative others= new SubutilNative(activity, "nat3", results);
		others.loadAd();
		ads= (List)await();
		assertEquals(1, ads.size());
		assertEquals("C", title(ads.get(0)));

		// With no answers left, nothing is gathered and the request fails with code 0.
		AdServer.reset();
		others.loadAd();
		assertEquals(0, await());

		/* A configuration without rations fails each request. */
		AdServer.config("nat5", 208, config(1, 0));
		SubutilNative none= new SubutilNative(activity, "nat5", results);
		none.loadAd();
		assertEquals(0, await());
		none.loadAd();
		assertEquals(0, await());
	}

	/* The network shown last is asked last in the next request, and only in that one: here 2000
	 * is deferred behind 107, and then, 107 deferred, 2000 (now without ads) comes first again
	 * and 45 after it. */
	@Test
	public void theLastShownNetworkIsDeferredForOneRequest() throws Exception
	{
		// All weights are 0, so the order comes from priority and the deferral alone.
		AdServer.config("nat6", 208, config(1, 0, new int[] {2000, 1, 0}, new int[] {107, 2, 0}, new int[] {45, 3, 0}));
		AdServer.answer("api2", "/native/2000/338/nat6?ad_num=1&", 200, ads("A"));
		SubutilNative nativeAds= new SubutilNative(activity, "nat6", results);
		nativeAds.loadAd();
		assertEquals("A", title(((List)await()).get(0)));
		/* The controller takes a new request once it has sent the last one's count. */
		assertTrue(Idle.until(() -> AdServer.requests("imp", "/nreq.ashx?appid=nat6").size() == 1, 10000));
		nativeAds.loadAd();
		assertTrue(title(((List)await()).get(0)).startsWith("GDT"));
		assertTrue(Idle.until(() -> AdServer.requests("imp", "/nreq.ashx?appid=nat6").size() == 2, 10000));
		// The reset removes 2000's answer, so only 45's C can fill the third request.
		AdServer.reset();
		AdServer.answer("cus", "/native/45/338/nat6/n45?ad_num=1&", 200, ads("C"));
		nativeAds.loadAd();
		assertEquals("C", title(((List)await()).get(0)));
	}

	/* The app's content text goes to the server-to-server network as it is. */
	@Test
	public void theContentIsSentEncoded() throws Exception
	{
		AdServer.config("nat7", 208, config(1, 0, new int[] {2000, 1, 50}));
		AdServer.answer("api2", "/native/2000/338/nat7?ad_num=1&", 200, ads("A"));
		// SubutilContent.title is static, so it is restored in finally for later tests. The "&"
		// and "?" must be encoded in the query to arrive as one parameter.
		SubutilContent.title= "Cards & more?";
		try
		{
			new SubutilNative(activity, "nat7", results).loadAd();
			assertEquals("A", title(((List)await()).get(0)));
			assertEquals("Cards & more?", AdServer.requests("api2", "/native/2000/338/nat7?").get(0).params.get("cttitle"));
		}
		finally
		{
			SubutilContent.title= "";
		}
	}

	/* Clicking an ad for an app to install starts ActService, which reports the install once the
	 * package is there. */
	@Test
	public void anInstallAdClickedReportsTheInstall() throws Exception
	{
		JSONObject answer= new JSONObject(ads("C"));
		JSONObject ad= answer.getJSONArray("ads").getJSONObject(0);
		ad.put("act", new JSONObject().put("iurl", "http://cus.subutil.local/installed").put("rurl", "http://cus.subutil.local/opened"));
		ad.getJSONObject("creative").put("latype", 2).put("pn", "com.other.app");
		AdServer.config("nat4", 208, config(1, 0, new int[] {2000, 1, 50}));
		// The path stops at "?", so this answer matches whatever ad_num is sent.
		AdServer.answer("api2", "/native/2000/338/nat4?", 200, answer.toString());
		/* Robolectric grants no manifest permission by itself; a device grants this one at install. */
		shadowOf(activity.getApplication()).grantPermissions("android.permission.GET_TASKS");
		new SubutilNative(activity, "nat4", results).loadAd();
		((SubutilNativeAdInfo)((List)await()).get(0)).clickAd();
		Intent watch= shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(ActService.class.getName(), watch.getComponent().getClassName());
		assertEquals("com.other.app", watch.getStringExtra("pkg"));

		PackageInfo other= new PackageInfo();
		other.packageName= "com.other.app";
		shadowOf(activity.getPackageManager()).installPackage(other);
		// The service runs after the package is installed, so it finds it at once.
		Robolectric.buildService(ActService.class, watch).create().startCommand(0, 1);
		assertEquals(1, count("cus", "/installed"));
	}
}
