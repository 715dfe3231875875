package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilScreenCalc;

import java.util.concurrent.TimeUnit;

/**
 * Smaato插屏：请求全屏图片广告，图片加载完成即成功，展示在全屏对话框中
 */
public class SXmXaXaXtXoInterstitialAdapter extends SubutilAdapter {
	static String URL_FORMAT = "http://soma.smaato.net/oapi/reqAd.jsp?adspace=%s&pub=%s&device=%s&format=img&dimension=%s&response=HTML&ownid=%s";
	Activity activity;
	String userAgent = "";
	SubutilConfigInterface core;
	double density;
	int adWidth;
	int adHeight;
	boolean adLoaded;
	private WebView webView;
	private Dialog dialog;

	public SXmXaXaXtXoInterstitialAdapter(SubutilConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		core = adsMogoConfigInterfaceReference.get();
		if (core == null || core.getActivityReference() == null) {
			return;
		}
		activity = core.getActivityReference().get();
		if (activity == null || core.getScheduler() == null) {
			return;
		}
		startFullTimer();
		density = SubutilScreenCalc.getDensity(activity);
		userAgent = SXmXaXaXtXoAdapter.getUserAgent(activity);
		core.getScheduler().scheduleTask(new SmaatoInterstitialRequestTask(this, this, getRation()), 0, TimeUnit.SECONDS);
	}

	final void loadHtml(String html) {
		if (activity == null) {
			return;
		}
		webView = SXmXaXaXtXoAdapter.createWebView(activity, html);
		webView.setWebViewClient(new SmaatoInterstitialWebViewClient(this));
	}

	final void onImageLoaded() {
		if (!adLoaded) {
			adLoaded = true;
			sendInterstitialRequestResult(true);
		}
	}

	@Override
	public void showInterstitialAd() {
		super.showInterstitialAd();
		if (activity == null || webView == null) {
			sendInterstitialCloseed(false);
			return;
		}
		dialog = showDialog(this, activity, webView, adWidth, adHeight);
	}

	/**
	 * 在全屏对话框中展示插屏，关闭时回调关闭
	 */
	static Dialog showDialog(final SubutilAdapter adapter, Activity activity, View view, int width, int height) {
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				adapter.sendInterstitialCloseed(false);
			}
		});
		dialog.show();
		adapter.sendInterstitialShowSucceed();
		return dialog;
	}

	@Override
	public void onPageComplete() {
		sendInterstitialClickCount();
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "Smaato interstitial time out");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
	}

	@Override
	public void clearCache() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
		webView = null;
		super.clearCache();
	}

	@Override
	public Ration click() {
		return null;
	}
}
