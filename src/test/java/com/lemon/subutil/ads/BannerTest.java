/*
 * Drives the banner layout against the local ad server and checks what it shows and counts. Each
 * test registers a configuration of rations, builds an activity or the game with the banner, then
 * polls the server's recorded requests with Idle.until until the impression on /stat.ashx or the
 * click on /clk.ashx shows up, and checks their parameters. Advancing the main looper's clock with
 * idleFor stands in for the time that passes between rounds. setUp resets the recorded state and
 * the config cache before each test, and the server stops once after the class.
 */
package com.lemon.subutil.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lemon.play.cavern.MainUI;
import com.lemon.play.cavern.MainUITest;
import com.lemon.stubs.AdServer;
import com.lemon.subutil.Idle;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.List;

/* The banner: configuration, rotation through the networks' adapters, the ad shown and counted. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest
{
	/* The house ad of ration c45, as the custom ad server answers it. */
	static final String CUSTOM= "{\"cid\":\"7\",\"type\":1,\"img\":\"http://cus.subutil.local/a.png\",\"link\":\"http://cus.subutil.local/land\"}";
	/**
	 * ty 45 is the type that appears in the custom answer's path and as nt in the impression. Its
	 * weight of 50 lets it be drawn by weight.
	 */
	static final String CUSTOM_RATION= "{\"id\":\"c45\",\"ty\":45,\"n\":\"own\",\"w\":50,\"p\":1,\"k\":\"k\"}";

	/**
	 * Set by show and used to pause and resume the activity and to read the activities it started.
	 */
	ActivityController<Activity> controller;
	SubutilLayout layout;

	/* A WebView whose page, given as data, loads at once, as it does on a device. */
	@Implements(WebView.class)
	public static class LoadingWebView extends ShadowWebView
	{
		@Implementation
		protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl)
		{
			// Turning the shadow's page-load callbacks on around the load makes it call the
			// WebViewClient's page callbacks for this page. Switching them off afterwards keeps
			// later loads as they were.
			performSuccessfulPageLoadClientCallbacks();
			super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
			performNoPageLoadClientCallbacks();
		}
	}

	/* A Baidu ration of no weight; an empty place id makes the network answer with no ad. */
	static String baidu(String nid, int priority, String place)
	{
		// k is JSON nested inside a JSON string, hence the escaped quotes. baidu("n44", 1,
		// "place") gives a ration whose nid is n44 and whose type is 44, the values the click and
		// impression counts carry.
		return "{\"id\":\""+nid+"\",\"ty\":44,\"n\":\"baidu\",\"w\":0,\"p\":"+priority+",\"k\":\"{\\\"AppID\\\":\\\"a\\\",\\\"AdPlaceID\\\":\\\""+place+"\\\"}\"}";
	}

	@Before
	public void setUp() throws Exception
	{
		AdServer.start();
		// Clears what the server recorded, so each test counts only its own requests.
		AdServer.reset();
		// Without this, a configuration cached under the same id by an earlier test could be used
		// instead of the one this test serves.
		SubutilConfigCenter.cacheById.clear();
	}

	@AfterClass
	public static void tearDown()
	{
		AdServer.stop();
	}

	/* A banner configuration of the rations; app holds more settings. */
	static String config(String app, String... rations)
	{
		// app is spliced in after "cl":0, so it must start with a comma, as in ",\"c\":30"; with
		// an empty app the object holds only ts, l and cl.
		return "{\"app\":{\"ts\":\"1\",\"l\":0,\"cl\":0"+app+"},\"rts\":["+String.join(",", rations)+"]}";
	}

	/* Puts a banner for the rations into an activity of its own. */
	void show(String app, String... rations)
	{
		AdServer.config("bannerapp", 2, config(app, rations));
		// setup runs the activity through create, start and resume, so the banner added next lives
		// in a resumed activity.
		controller= Robolectric.buildActivity(Activity.class).setup();
		layout= new SubutilLayout(controller.get(), "bannerapp");
		controller.get().setContentView(layout);
	}

	static List<AdServer.Request> counts(String prefix)
	{
		return AdServer.requests("imp", prefix);
	}

	/* The first view of the class in the tree. */
	public static View find(View view, Class<?> type)
	{
		// A depth-first, pre-order search: a match on the view itself wins before its children. It
		// returns null when nothing matches.
		if(type.isInstance(view))
			return view;
		if(view instanceof ViewGroup)
			for(int i= 0; i < ((ViewGroup)view).getChildCount(); i++)
			{
				View found= find(((ViewGroup)view).getChildAt(i), type);
				if(found != null)
					return found;
			}
		return null;
	}

	/* The Baidu ad that the banner shows. */
	public static View shownAd(View view)
	{
		View ad= find(view, com.baidu.mobads.AdView.class);
		// A Baidu view that exists but is not shown counts as no ad.
		return ad != null && ad.isShown() ? ad : null;
	}

	/* The game's banner, in its strip below the table. */
	@Test
	public void aBannerShowsAnAdAndCountsItsImpressionAndClick() throws Exception
	{
		AdServer.config(MainUI.APP_KEY, 2, config("", baidu("n44", 1, "place")));
		MainUI ui= MainUITest.start();
		layout= ui.banner;
		// Waits up to five seconds of real time while the looper runs, until exactly one
		// impression has arrived.
		assertTrue(Idle.until(() -> counts("/stat.ashx").size() == 1, 5000));
		assertTrue(layout.getTop() >= ((View)ui.gameView.getParent()).getBottom());
		AdServer.Request imp= counts("/stat.ashx").get(0);
		assertEquals(MainUI.APP_KEY, imp.params.get("appid"));
		assertEquals("2", imp.params.get("adtype"));
		assertEquals("44", imp.params.get("nt"));
		View ad= shownAd(layout);
		assertNotNull(ad);
		ad.performClick();
		assertTrue(Idle.until(() -> counts("/clk.ashx").size() == 1, 5000));
		AdServer.Request click= counts("/clk.ashx").get(0);
		assertEquals("n44", click.params.get("nid"));
		assertEquals("44", click.params.get("type"));
		assertEquals("1", click.params.get("clicktype"));
		assertEquals("us", click.params.get("country"));
	}

	@Test
	public void aNetworkWithoutAnAdGivesWayToTheNextByPriorityAndIsNotCounted() throws Exception
	{
		/* GDT shows no ad in a banner of the standard size. */
		show("", baidu("third", 3, "place"), "{\"id\":\"first\",\"ty\":107,\"n\":\"gdt\",\"w\":0,\"p\":1,\"k\":\"{\\\"appid\\\":\\\"a\\\",\\\"pid\\\":\\\"p\\\"}\"}",
				baidu("second", 2, "place"));
		// The GDT ration has priority 1 but gives no ad, so the priority-2 ration is expected. The
		// click's nid tells it apart from the priority-3 ration of the same network.
		assertTrue(Idle.until(() -> shownAd(layout) != null && counts("/stat.ashx").size() == 1, 5000));
		assertEquals("44", counts("/stat.ashx").get(0).params.get("nt"));
		shownAd(layout).performClick();
		assertTrue(Idle.until(() -> counts("/clk.ashx").size() == 1, 5000));
		assertEquals("second", counts("/clk.ashx").get(0).params.get("nid"));
	}

	/* A round begins with the ration drawn by weight, whatever its priority. */
	@Test
	public void aRoundBeginsWithTheRationDrawnByWeight() throws Exception
	{
		AdServer.answer("cus", "/custom/bannerapp/c45/45/2?", 200, CUSTOM);
		show("", baidu("n44", 1, "place"), CUSTOM_RATION);
		assertTrue(Idle.until(() -> counts("/stat.ashx").size() == 1, 5000));
		// The custom ration's weight of 50 wins over the Baidu ration's weight of 0, even though
		// Baidu has the better priority.
		assertEquals("45", counts("/stat.ashx").get(0).params.get("nt"));
	}

	@Test
	public void theNextRoundComesAfterTheCycleTimeUnlessTheActivityIsPaused() throws Exception
	{
		show(",\"c\":30", baidu("n44", 1, "place"));
		assertTrue(Idle.until(() -> counts("/stat.ashx").size() == 1, 5000));
		// "c":30 sets a cycle of 30 seconds, so moving the clock 31 seconds on should bring a
		// second impression.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertTrue(Idle.until(() -> counts("/stat.ashx").size() == 2, 5000));
		controller.pause();
		/* Another activity of the same class coming to the front does not wake it. */
		Robolectric.buildActivity(Activity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
		// Real time for the SDK's threads, so a late impression would have been recorded before
		// the count is checked.
		Idle.run(300);
		assertEquals(2, counts("/stat.ashx").size());
		controller.resume();
		// After resume, one more cycle brings the third impression.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertTrue(Idle.until(() -> counts("/stat.ashx").size() == 3, 5000));
	}

	@Test
	public void theCloseButtonTakesTheAdAway() throws Exception
	{
		// "clo":1 is the setting under which the close button is expected.
		show(",\"clo\":1", baidu("n44", 1, "place"));
		assertTrue(Idle.until(() -> shownAd(layout) != null && layout.closeButton != null && layout.closeButton.isShown(), 5000));
		layout.closeButton.performClick();
		// Moves the clock two seconds so the removal posted by the close runs before the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shownAd(layout));
	}

	@Test
	public void aCustomAdFromTheServerIsShownAndItsClickTracked() throws Exception
	{
		AdServer.answer("cus", "/custom/bannerapp/c45/45/2?", 200, CUSTOM);
		show("", CUSTOM_RATION);
		assertTrue(Idle.until(() -> find(layout, AdWebView.class) != null && find(layout, AdWebView.class).isShown(), 5000));
		assertEquals("45", counts("/stat.ashx").get(0).params.get("nt"));
		View ad= find(layout, AdWebView.class);
		long now= SystemClock.uptimeMillis();
		// A touch pair at (5,5) on the ad's WebView stands for the user's tap.
		ad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		ad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		// The click is counted twice: by the SDK on /clk.ashx and by the custom server's own
		// tracking path.
		assertTrue(Idle.until(() -> counts("/clk.ashx").size() == 1 && AdServer.requests("clk", "/cusclk/338/bannerapp/45/7?").size() == 1, 5000));
		assertEquals("http://cus.subutil.local/land", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("link"));
		assertTrue(AdServer.requests("clk", "/cusclk/").get(0).tls);
	}

	/* A round whose networks all fail leaves the ad of the round before in place. */
	@Test
	public void theShownAdStaysWhenTheNextRoundFails() throws Exception
	{
		AdServer.answer("cus", "/custom/bannerapp/c45/45/2?", 200, CUSTOM);
		show(",\"c\":30", CUSTOM_RATION, baidu("empty", 2, ""));
		assertTrue(Idle.until(() -> find(layout, AdWebView.class) != null && find(layout, AdWebView.class).isShown(), 5000));
		View house= find(layout, AdWebView.class);
		// Drops the custom answer along with the records, so the next round's custom request and
		// the empty Baidu place both come back with no ad.
		AdServer.reset();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertTrue(Idle.until(() -> AdServer.requests("cus", "/custom/").size() == 1, 5000));
		assertTrue(AdServer.requests("cus", "/custom/").get(0).tls);
		Idle.run(300);
		// Moves the clock one more second, with real time around it, so that any replacement the
		// failed round would make has the chance to happen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Idle.run(300);
		assertTrue(house.isShown());
		// The old house ad is still the layout's only child; nothing was added beside it.
		assertEquals(1, layout.getChildCount());
	}

	@Test
	@Config(shadows= LoadingWebView.class)
	public void aServerToServerAdIsShownOnceItsPageHasLoadedAndCounted() throws Exception
	{
		// The answer is XML whose ad_html is escaped HTML. It gives the page's link and an
		// impression URL of its own.
		AdServer.answer("api2", "/ad/338/bannerapp/2000?", 200, "<?xml version=\"1.0\"?><MogoADJson><status>1</status><ad_html>&lt;p&gt;ad&lt;/p&gt;</ad_html>"
				+"<ad_url>http://api2.subutil.local/page</ad_url><imp_url><url>http://imp.subutil.local/s2simp</url></imp_url></MogoADJson>");
		show("", "{\"id\":\"s2000\",\"ty\":2000,\"n\":\"s2s\",\"w\":50,\"p\":1,\"k\":\"k\"}");
		assertTrue(Idle.until(() -> find(layout, AdWebView.class) != null && find(layout, AdWebView.class).isShown(), 5000));
		// Both the network's own impression URL and the SDK's count must be hit once.
		assertTrue(Idle.until(() -> counts("/s2simp").size() == 1 && counts("/stat.ashx").size() == 1, 5000));
		assertEquals("2000", counts("/stat.ashx").get(0).params.get("nt"));
		/* The request and the count carry the device's identifiers: over https. */
		assertTrue(AdServer.requests("api2", "/ad/").get(0).tls && counts("/stat.ashx").get(0).tls);
	}
}
