/*
 * Builds the event URL once when the task is created, then sends one GET request when run and logs
 * the URL together with the returned code.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.util.L;

/**
 * api广告事件上报：type 1 展示，2 点击
 */
final class EventReportTask implements Runnable {
	private String url;

	EventReportTask(APIAdapter adapter, String type, String sessionId, String adId) {
		// The template placeholders receive, in order, the event type, the session id and the ad
		// id.
		url = String.format(APIAdapter.eventUrlTemplate, type, sessionId, adId);
	}

	@Override
	public final void run() {
		int code = new SubutilNetWorkHelper().requestUrlByGet(url);
		L.i("AdsMOGO SDK", "api event url:" + url + " ,finish code:" + code);
	}
}
