/*
 * Tests how a banner's configuration is loaded and kept, by driving SubutilLayout against the
 * local AdServer stub and reading the request paths it records. The last path segment carries the
 * stored copy's timestamp: 0 when nothing is stored, "7" once a copy with ts 7 is kept. Clearing
 * SubutilConfigCenter.cacheById drops only the in-memory copy, so the next load acts like a new
 * run that reads the stored copy. Request counts build up until the next setUp, which is why later
 * loads in one test wait for 2, 3, then 4 requests.
 */
package com.lemon.subutil.controller.adsmogoconfigsource;

import static org.junit.Assert.*;

import android.app.Activity;

import com.lemon.stubs.AdServer;
import com.lemon.subutil.Idle;
import com.lemon.subutil.ads.SubutilLayout;
import com.lemon.subutil.util.SubutilRequestDomain;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/* Configuration loading, as a banner asks for it: the server, the stored and the in-memory copies. */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoadTest
{
	/* A banner configuration with timestamp ts and one Baidu ration nid. */
	public static String config(String ts, String nid)
	{
		// The ration key "k" is a JSON string whose content is itself a JSON object; the triple
		// backslashes turn into escaped quotes inside that string.
		return "{\"app\":{\"ts\":\""+ts+"\",\"l\":0,\"cl\":0,\"c\":30},\"rts\":[{\"id\":\""+nid+"\",\"ty\":44,\"n\":\"baidu\",\"w\":100,\"p\":1,"
				+"\"k\":\"{\\\"AppID\\\":\\\"a\\\",\\\"AdPlaceID\\\":\\\"p\\\"}\"}]}";
	}

	@Before
	public void setUp() throws Exception
	{
		// Reset clears answers and recorded requests left by the last test. Clearing cacheById
		// stops one test's in-memory copies from serving the next. retainAll removes the "com"
		// domain that the fallback test adds.
		AdServer.start();
		AdServer.reset();
		SubutilConfigCenter.cacheById.clear();
		SubutilRequestDomain.thirdDomains.retainAll(List.of("local"));
	}

	@AfterClass
	public static void tearDown()
	{
		AdServer.stop();
	}

	/* A banner for appid in a new activity, once its configuration was asked for and answered. */
	static SubutilLayout load(String appid, int requests) throws InterruptedException
	{
		Activity activity= Robolectric.buildActivity(Activity.class).setup().get();
		SubutilLayout layout= new SubutilLayout(activity, appid);
		activity.setContentView(layout);
		// The count is cumulative for this appid, so callers pass the running total they expect,
		// not 1 for each load.
		assertTrue(Idle.until(() -> AdServer.requests("cfg", "/config/338/"+appid+"/").size() >= requests, 5000));
		// The result is not asserted, because a load with no configuration keeps subutilCore null
		// and that test expects exactly that.
		Idle.until(() -> layout.subutilCore != null, 3000);
		return layout;
	}

	static SubutilConfigData current(SubutilLayout layout)
	{
		return layout.configCenter.adsMogoConfigDataList.getCurConfigData();
	}

	static String lastPath(String appid)
	{
		List<AdServer.Request> list= AdServer.requests("cfg", "/config/338/"+appid+"/");
		// Needs at least one recorded request, or get(-1) throws.
		return list.get(list.size()-1).path;
	}

	@Test
	public void aBannerLoadsTheServersConfigurationAndKeepsIt() throws Exception
	{
		AdServer.config("cfgapp", 2, config("7", "n1"));
		SubutilLayout layout= load("cfgapp", 1);
		// The final 0 shows that no timestamp was stored before this first request.
		assertEquals("/config/338/cfgapp/0/2/0", lastPath("cfgapp"));
		assertEquals("us", AdServer.requests("cfg", "").get(0).params.get("country"));
		assertTrue(AdServer.requests("cfg", "").get(0).tls);
		assertEquals("n1", current(layout).getRations().get(0).nid);
		assertEquals("7", current(layout).getExtra().timestamp);
		/* Another banner of this run takes it from memory and asks no server. */
		SubutilLayout again= load("cfgapp", 1);
		assertEquals("n1", current(again).getRations().get(0).nid);
		// Still one request in total, because the second banner was served from cacheById.
		assertEquals(1, AdServer.requests("cfg", "").size());
	}

	@Test
	public void aStoredConfigurationIsAskedForAgainWithItsTimestamp() throws Exception
	{
		AdServer.config("tsapp", 2, config("7", "n1"));
		load("tsapp", 1);
		/* A new run: the stored copy's timestamp goes to the server, which has nothing newer. */
		SubutilConfigCenter.cacheById.clear();
		SubutilLayout unchanged= load("tsapp", 2);
		assertEquals("/config/338/tsapp/0/2/7", lastPath("tsapp"));
		// Size 1 shows the server's answer did not add a second copy beside the stored one.
		assertEquals(1, unchanged.configCenter.adsMogoConfigDataList.size());
		assertEquals("n1", current(unchanged).getRations().get(0).nid);
		/* A newer one replaces the stored copy, and the next run names its timestamp. */
		AdServer.config("tsapp", 2, config("8", "n2"));
		SubutilConfigCenter.cacheById.clear();
		SubutilLayout changed= load("tsapp", 3);
		assertEquals(1, changed.configCenter.adsMogoConfigDataList.size());
		assertEquals("n2", current(changed).getRations().get(0).nid);
		SubutilConfigCenter.cacheById.clear();
		load("tsapp", 4);
		assertEquals("/config/338/tsapp/0/2/8", lastPath("tsapp"));
	}

	@Test
	public void aBadAnswerFallsBackToTheNextDomainThenToTheStoredCopy() throws Exception
	{
		SubutilRequestDomain.thirdDomains.add("com");
		AdServer.answer("cfg.subutil.com", "/config/", 500, "");
		boolean fellBack= false;
		// Up to 40 fresh appids are tried until one's first config request reaches the failing
		// cfg.subutil.com host. Each still has to load its own ration, so the 500 answer must have
		// been followed by a retry on another domain.
		for(int i= 0; i < 40 && !fellBack; i++)
		{
			AdServer.config("fb"+i, 2, config("7", "n"+i));
			SubutilLayout layout= load("fb"+i, 1);
			assertEquals("n"+i, current(layout).getRations().get(0).nid);
			fellBack= AdServer.requests("cfg", "/config/338/fb"+i+"/").get(0).host.equals("cfg.subutil.com");
		}
		assertTrue(fellBack);
		/* An answer without rations keeps the stored copy. */
		SubutilRequestDomain.thirdDomains.retainAll(List.of("local"));
		// fb0 already has a stored copy from the loop. This answer has a timestamp but no "rts".
		AdServer.answer("cfg", "/config/338/fb0/", 200, "{\"app\":{\"ts\":\"9\"}}");
		SubutilConfigCenter.cacheById.clear();
		SubutilLayout stored= load("fb0", 2);
		assertEquals("n0", current(stored).getRations().get(0).nid);
		/* With no copy at all nothing is shown. */
		SubutilLayout none= load("none", 1);
		// Gives any late callback time to run before checking that nothing was set up.
		Idle.run(300);
		assertEquals(0, none.configCenter.adsMogoConfigDataList.size());
		assertNull(none.subutilCore);
	}

	@Test
	public void theConfigurationsScriptsAreFetchedOnceAndAllDroppedWhenOneIsMissing() throws Exception
	{
		AdServer.answer("cfg", "/js/a.js", 200, "a();");
		AdServer.answer("cfg", "/js/b.js", 200, "b();");
		// %s names the second script, so one template gives both the complete list and a list
		// whose second script the server does not answer.
		String scripts= "\"jsurl\":[\"http://cfg.subutil.local/js/a.js\",\"http://cfg.subutil.local/js/%s.js\"],";
		AdServer.config("jsapp", 2, config("7", "n1").replace("\"app\":{", "\"app\":{"+String.format(scripts, "b")));
		assertEquals(List.of("a();", "b();"), load("jsapp", 1).configCenter.getMogo_js());
		/* The next banner takes them from storage. */
		assertEquals(List.of("a();", "b();"), load("jsapp", 1).configCenter.getMogo_js());
		// Two script fetches across both loads means the second banner did not fetch either one
		// again.
		assertEquals(2, AdServer.requests("cfg", "/js/").size());
		AdServer.config("nojsapp", 2, config("7", "n1").replace("\"app\":{", "\"app\":{"+String.format(scripts, "missing")));
		assertEquals(List.of(), load("nojsapp", 1).configCenter.getMogo_js());
	}

	/* With cl the crash handler sends the stored crash log, and drops it only once the server took it. */
	@Test
	public void aStoredCrashLogIsKeptUntilItIsSent() throws Exception
	{
		Thread.UncaughtExceptionHandler before= Thread.getDefaultUncaughtExceptionHandler();
		java.io.File log= new java.io.File(android.os.Environment.getExternalStorageDirectory(), "MOGO/CrashInfos/MogoCrashLog.log");
		log.getParentFile().mkdirs();
		// The crash log is written before the banner loads, so with "cl":1 it is there to be sent.
		java.nio.file.Files.writeString(log.toPath(), new org.json.JSONObject().put("aid", "a").put("pk", "p").put("uuid", "u").put("mac", "m")
				.put("device", "d").put("os", "o").put("sdkver", "338").put("appver", "1").put("date", "1").put("conntype", "0")
				.put("runtime", "1").put("log", "trace").toString());
		try
		{
			AdServer.answer("cfg", "/crashlog", 500, "");
			AdServer.config("crashapp", 2, config("7", "n1").replace("\"cl\":0", "\"cl\":1"));
			load("crashapp", 1);
			assertTrue(Idle.until(() -> AdServer.requests("cfg", "/crashlog").size() == 1, 5000));
			assertTrue("it carries the device's identifiers: over https", AdServer.requests("cfg", "/crashlog").get(0).tls);
			Idle.run(300);
			// The log must survive the 500 answer.
			assertTrue("a refused log stays for the next start", log.exists());
			/* The stand-in takes it. */
			AdServer.reset();
			AdServer.config("crashapp", 2, config("8", "n1").replace("\"cl\":0", "\"cl\":1"));
			com.lemon.subutil.util.CrashHandler.release();
			SubutilConfigCenter.cacheById.clear();
			load("crashapp", 1);
			assertTrue(Idle.until(() -> !log.exists(), 5000));
		}
		finally
		{
			// Restores the previous handler and deletes the log so later tests neither inherit the
			// handler nor send this log.
			com.lemon.subutil.util.CrashHandler.release();
			Thread.setDefaultUncaughtExceptionHandler(before);
			log.delete();
		}
	}
}
