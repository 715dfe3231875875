/*
 * Tests of the update reminder against the local AdServer, which answers the /appupdate query for
 * an app id with an offer made by offer. In the game's start, the offer shows as a dialog. Its
 * positive button starts UpdateService with the apk link, and runService drives that service until
 * the apk is saved under external files and an install screen is started. Given a listener
 * instead, the reminder hands over an UpdateInfo and shows no dialog. Each test starts and resets
 * the server, which stays up until the class ends.
 */
package com.lemon.subutil.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;

import com.lemon.play.cavern.MainUI;
import com.lemon.play.cavern.MainUITest;
import com.lemon.stubs.AdServer;
import com.lemon.subutil.Idle;
import com.lemon.subutil.controller.service.UpdateService;
import com.lemon.subutil.model.obj.UpdateInfo;
import com.lemon.subutil.natives.service.ActService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/* The update reminder: the offer from the server, the dialog or the app's listener, and the download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateRemindTest
{
	/**
	 * Served as the "cus" host's /cavern.apk; the saved file is named by md5Hex of this exact
	 * string plus ".apk".
	 */
	static final String APK= "http://cus.subutil.local/cavern.apk";
	Activity activity;

	@Before
	public void setUp() throws Exception
	{
		AdServer.start();
		// The request counts checked below assume that reset leaves nothing from an earlier test.
		AdServer.reset();
		activity= Robolectric.buildActivity(Activity.class).setup().get();
	}

	@AfterClass
	public static void tearDown()
	{
		// Runs once after all tests, so the server is shared by every test of the class.
		AdServer.stop();
	}

	static void offer(String appid, int hours)
	{
		// Example: offer("listenapp", 24) answers paths starting /appupdate?appid=listenapp& with
		// version 2.0, download_url APK and ut 24, the hours within which a second ask shows
		// nothing.
		AdServer.answer("cfg", "/appupdate?appid="+appid+"&", 200, "{\"appName\":\"Cavern\",\"version\":\"2.0\",\"date\":\"2026-12-01\","
				+"\"description\":\"new cards\",\"download_url\":\""+APK+"\",\"ut\":"+hours+"}");
	}

	static boolean asked(String appid, int times) throws InterruptedException
	{
		// Uses == rather than >=, so a request beyond the expected count makes this false once the
		// 5 s run out.
		return Idle.until(() -> AdServer.requests("cfg", "/appupdate?appid="+appid+"&").size() == times, 5000);
	}

	/* Runs the service the intent names, as the system does, until it stops itself (its download is done) or 5 s pass. */
	public static void runService(Intent intent) throws Exception
	{
		// The service class is taken from the intent's component name, so one helper runs
		// UpdateService and any other service the same way.
		Service service= Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create().get();
		service.onStartCommand(intent, 0, 1);
		// The result is ignored: a service that never stops itself just returns after 5 s and the
		// following assertions fail instead.
		Idle.until(() -> shadowOf(service).isStoppedBySelf(), 5000);
	}

	/* The game offers the update at its start; the first-run prompt is the other dialog there. */
	@Test
	public void anOfferedUpdateIsShownAndDownloaded() throws Exception
	{
		offer(MainUI.APP_KEY, 24);
		AdServer.answer("cus", "/cavern.apk", 200, "APK BYTES");
		Activity activity= MainUITest.start();
		assertTrue(asked(MainUI.APP_KEY, 1));
		// Lets the dialog appear after the answer has arrived.
		Idle.run(300);
		AdServer.Request ask= AdServer.requests("cfg", "/appupdate").get(0);
		assertEquals("1", ask.params.get("vc"));
		assertEquals("Android", ask.params.get("os"));
		AlertDialog dialog= null;
		// Every shown dialog is searched because the first-run prompt is shown too; the update one
		// is recognised by "2.0" in its message.
		for(android.app.Dialog shown : ShadowAlertDialog.getShownDialogs())
			if(shown instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog)shown).getMessage()).contains("2.0"))
				dialog= (AlertDialog)shown;
		assertNotNull(dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the click's posted work so the service start is recorded.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent download= shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
		assertEquals(APK, download.getStringExtra("mogo_link"));
		runService(download);
		File apk= new File(activity.getExternalFilesDir(null), SubutilUtilTool.md5Hex(APK)+".apk");
		assertEquals("APK BYTES", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		// The install screen was started by the service itself once the download finished.
		Intent install= shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
	}

	@Test
	public void theAppsListenerGetsTheOfferAtMostOnceInItsHours() throws Exception
	{
		offer("listenapp", 24);
		List<UpdateInfo> offers= new ArrayList<UpdateInfo>();
		new SubutilAppUpdateRemind(activity, "listenapp", offers::add);
		assertTrue(Idle.until(() -> offers.size() == 1, 5000));
		assertEquals(APK, offers.get(0).download_url);
		// The listener form replaces the dialog entirely.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		/* Asked again within 24 hours: nothing is shown. */
		new SubutilAppUpdateRemind(activity, "listenapp", offers::add);
		// The server is still asked a second time; only the listener call is held back.
		assertTrue(asked("listenapp", 2));
		Idle.run(300);
		assertEquals(1, offers.size());
		/* Nothing offered: nothing shown. */
		new SubutilAppUpdateRemind(activity, "otherapp", offers::add);
		assertTrue(asked("otherapp", 1));
		Idle.run(300);
		assertEquals(1, offers.size());
	}

	@Test
	public void theDownloadAndTheInstallAreReportedOnlyWhenTheDownloadSucceeds() throws Exception
	{
		AdServer.answer("cus", "/cavern.apk", 200, "APK BYTES");
		// The extras give the link to download, the URL reported after the download (durl), the
		// package to watch (pkg), the URL reported after its install (iurl), and promptInstall 1,
		// which leads to the install screen.
		Intent intent= new Intent(activity, UpdateService.class).putExtra("mogo_link", APK).putExtra("durl", "http://imp.subutil.local/dl")
				.putExtra("pkg", "com.example.game").putExtra("iurl", "http://imp.subutil.local/ins").putExtra("promptInstall", 1);
		runService(intent);
		assertEquals(1, AdServer.requests("imp", "/dl").size());
		assertEquals("application/vnd.android.package-archive", shadowOf(activity.getApplication()).getNextStartedActivity().getType());
		Intent act= shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(ActService.class.getName(), act.getComponent().getClassName());
		/* The install is reported once the package is there. */
		Robolectric.buildService(ActService.class, act).create().startCommand(0, 1);
		android.content.pm.PackageInfo game= new android.content.pm.PackageInfo();
		game.packageName= "com.example.game";
		shadowOf(activity.getPackageManager()).installPackage(game);
		assertTrue(Idle.until(() -> AdServer.requests("imp", "/ins").size() == 1, 5000));
		/* A failed download leaves no file and reports nothing. */
		String missing= "http://cus.subutil.local/missing.apk";
		// No answer is registered for missing.apk, so this download fails.
		runService(new Intent(intent).putExtra("mogo_link", missing));
		assertFalse(new File(activity.getExternalFilesDir(null), SubutilUtilTool.md5Hex(missing)+".apk").exists());
		// Still the single report from the first download.
		assertEquals(1, AdServer.requests("imp", "/dl").size());
		// The earlier service and screen were already taken from the queue, so any entry here
		// would come from the failed download.
		assertNull(shadowOf(activity.getApplication()).getNextStartedService());
		assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
	}
}
