package com.lemon.subutil.util;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.model.obj.UpdateInfo;

import org.json.JSONObject;

/**
 * Asks the update server whether a newer version of the app is offered and, at most once every
 * "ut" hours, shows the update dialog or hands the offer to the listener. Create it on the UI
 * thread.
 */
public class SubutilAppUpdateRemind {
	Activity activity;
	String appId;
	SubutilAppUpdateRemindListener listener;
	Handler handler;
	boolean forceRemind = false;
	String downloadingText;

	public SubutilAppUpdateRemind(Activity activity, String appId, SubutilAppUpdateRemindListener listener) {
		this.activity = activity;
		this.appId = appId;
		this.listener = listener;
		this.handler = new UpdateRemindHandler(this);
		// The check runs on its own thread straight away; the constructor returns before any
		// result.
		new Thread(new UpdateCheckTask(this)).start();
	}

	/** The offer at the URL, null when there is none or it cannot be read. */
	UpdateInfo requestUpdateInfo(String url) {
		String content = new SubutilNetWorkHelper().getContentByGetType(url);
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(content);
			UpdateInfo info = new UpdateInfo();
			info.appName = json.optString("appName");
			info.version = json.optString("version");
			info.date = json.optString("date");
			info.description = json.optString("description");
			info.download_url = json.optString("download_url");
			// optLong gives 0 when "ut" is absent.
			info.ut = json.optLong("ut");
			// An offer without download_url counts as no offer.
			return TextUtils.isEmpty(info.download_url) ? null : info;
		} catch (Exception e) {
			L.e("SampleKit", "requestUpdateInfo", e);
			return null;
		}
	}

	long getLastRemindTime() {
		// 0 when this appId has never been reminded.
		return activity.getSharedPreferences("subutil_update", 0).getLong(appId, 0L);
	}

	void saveRemindTime() {
		// Keyed by appId, so each app id keeps its own interval; commit writes synchronously.
		activity.getSharedPreferences("subutil_update", 0).edit().putLong(appId, System.currentTimeMillis()).commit();
	}
}
