/*
 * Banner adapter that fetches a ready HTML ad on a new thread, using the ration key as the section
 * id. An empty body or a missing handler reports failure straight from that worker thread.
 * Otherwise the HTML is posted to the config's handler, and createAdView builds an ad WebView with
 * a click-tracking client.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;

/**
 * Leadbolt横幅：按key(section id)取回html，在WebView中展示，页面加载完成即成功
 */
public class LeadboltAdapter extends SubutilAdapter {
	static String requestUrl = "http://ad.leadbolt.net/show_app_ad?section_id=%s";
	Activity activity;
	ViewGroup adView;

	public LeadboltAdapter(SubutilConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		final SubutilConfigInterface configInterface = adsMogoConfigInterfaceReference.get();
		// A null activity ends the request without reporting anything or starting the timer.
		activity = getActivity(configInterface);
		if (activity == null) {
			return;
		}
		// Only banner type 2 proceeds; other types fail before the timer starts.
		if (configInterface.getSubutilConfigCenter().getAdType() != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
			sendResult(false, null);
			return;
		}
		startTimer();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on the worker thread with the shared TIMEOUT_TIME.
				String html = new SubutilNetWorkHelper(TIMEOUT_TIME).getContentByGetType(String.format(requestUrl, getRation().key));
				Handler handler = configInterface.getHandler();
				if (TextUtils.isEmpty(html) || handler == null) {
					L.e("AdsMOGO SDK", "Leadbolt no ad");
					sendResult(false, null);
				} else {
					// The view is built on the handler's thread, not on this worker thread.
					handler.post(new LeadboltHtmlPoster(LeadboltAdapter.this, html));
				}
			}
		}).start();
	}

	static void createAdView(LeadboltAdapter adapter, String html) {
		// If the activity is gone, no view is created and no result is reported from here.
		if (adapter.activity == null) {
			return;
		}
		adapter.adView = newAdWebView(adapter.activity, new LeadboltClickWebViewClient(adapter), html);
	}

	final void sendResult(boolean isSuccess, ViewGroup view) {
		sendBannerResult(activity, isSuccess, view);
	}

	final void sendClickCount() {
		sendBannerClickCount();
	}

	@Override
	public void onPageComplete() {
		sendBannerClickCount();
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "Leadbolt time out");
		// adView is null if the posted HTML was never turned into a view.
		sendResult(false, adView);
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
	}

	@Override
	public Ration click() {
		return null;
	}
}
