/*
 * Runs each download on its own thread and stops the service with that start's id when the thread
 * ends. The file is written to app storage under a name derived from the link. On a failure the
 * file is deleted, and no report, install or ActService hand-off follows.
 */
package com.lemon.subutil.controller.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.natives.service.ActService;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilUtilTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an APK ("mogo_link", named "mogo_title") in the background. When it is saved it GETs
 * the download report "durl", opens the installer when "promptInstall" is 1, and hands "iurl",
 * "rurl" and "pkg" to ActService, which reports the install and the first run.
 */
public class UpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		// A missing intent or an empty link stops this start at once, without a thread.
		if (intent == null || TextUtils.isEmpty(intent.getStringExtra("mogo_link"))) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(intent);
				// stopSelf(startId) stops the service only if no later start has arrived since, so
				// a newer start keeps it running.
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	private void download(Intent intent) {
		String link = intent.getStringExtra("mogo_link");
		L.i("AdsMOGO SDK", "UpdateService download " + intent.getStringExtra("mogo_title") + ": " + link);
		// External app storage when it is available, else the internal cache directory.
		File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getCacheDir();
		// The MD5 of the link names the file, so the same link always writes to the same path and
		// overwrites an earlier copy.
		File apk = new File(dir, SubutilUtilTool.md5Hex(link) + ".apk");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(link).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			// An HTTP error status makes getInputStream throw, which lands in the catch below.
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(apk);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			conn.disconnect();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "UpdateService download failed", e);
			apk.delete();
			return;
		}
		String durl = intent.getStringExtra("durl");
		if (!TextUtils.isEmpty(durl)) {
			// Only the request is made; its status is ignored.
			new SubutilNetWorkHelper().requestUrlByGet(durl);
		}
		// The extra defaults to 0, so the installer opens only when 1 is passed.
		if (intent.getIntExtra("promptInstall", 0) == 1) {
			try {
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
				// Needed to start an activity from a service context.
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(install);
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "UpdateService install failed", e);
			}
		}
		String pkg = intent.getStringExtra("pkg");
		if (!TextUtils.isEmpty(pkg)) {
			Intent act = new Intent(this, ActService.class);
			act.putExtra("iurl", intent.getStringExtra("iurl"));
			act.putExtra("rurl", intent.getStringExtra("rurl"));
			act.putExtra("pkg", pkg);
			// The time of the hand-off, in milliseconds since the epoch.
			act.putExtra("package_time", System.currentTimeMillis());
			startService(act);
		}
	}
}
