/*
 * Runs off the main thread: after a one-second delay it builds an update query from app id,
 * country, user agent, device model and version code, then asks remind for update info. If a
 * reminder is due, it posts the info to remind.handler, with what 2 when a listener is set and 1
 * otherwise.
 */
package com.lemon.subutil.util;

import android.os.Build;
import android.os.Message;

import com.lemon.subutil.controller.CountryHelper;
import com.lemon.subutil.model.obj.UpdateInfo;

import java.net.URLEncoder;

final class UpdateCheckTask implements Runnable {
	private SubutilAppUpdateRemind remind;

	UpdateCheckTask(SubutilAppUpdateRemind appUpdateRemind) {
		this.remind = appUpdateRemind;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(1000L);
			if (remind.activity == null) {
				L.e("SampleKit", "SubutilAppUpdateRemind activity is null");
			} else {
				int versionCode = remind.activity.getPackageManager().getPackageInfo(remind.activity.getPackageName(), 0).versionCode;
				// Model and user agent are URL-encoded because they go into the query string.
				String modelPara = URLEncoder.encode(Build.MODEL, "utf-8");
				String uaPara = URLEncoder.encode(GetUserInfo.getUserAgent(remind.activity), "utf-8");

				String requestUrl = "http://cfg." + SubutilRequestDomain.getSecondDomain() + SubutilRequestDomain.getThirdDomain()
						+ String.format(SubutilRequestDomain.urlAppUpdate, new Object[] { remind.appId,
						CountryHelper.getCountryCode(remind.activity),
						uaPara, "Android", modelPara, Integer.valueOf(versionCode) });

				UpdateInfo updateinfo = remind.requestUpdateInfo(requestUrl);
				if (updateinfo != null) {
					// 距上次提醒超过ut小时才再次提醒
					long elapsed = System.currentTimeMillis() - updateinfo.ut * 60 * 60 * 1000 - remind.getLastRemindTime();
					if (remind.forceRemind || elapsed >= 0L) {
						Message message = new Message();
						message.obj = updateinfo;
						if (remind.listener != null) {
							message.what = 2;
						} else {
							message.what = 1;
						}
						remind.handler.sendMessage(message);
						// Forced reminders neither wait nor record a time, so they do not push
						// back the next regular one.
						if (!remind.forceRemind) {
							remind.saveRemindTime();
							return;
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			L.e("SampleKit", "SubutilAppUpdateRemind Exception msg is" + ex.getMessage());
			return;
		}
	}
}
