/*
 * Plays an s2s video ad described by VAST. handle creates the XML parser, starts the full-screen
 * timer and runs VastRequestRunnable on a new thread; buildRequestUrl, requestHtml and parseEntity
 * are the request steps available to it. startVideo gives the VAST media URL and the s2s link to
 * the shared VideoManager, along with listener objects built from this adapter. reportVideoResult,
 * sendVideoReward and openGuideUrl record the play result, report revenue and open guide links.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.itl.video.vast.VastModel;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.model.obj.S2sAdResponse;
import com.lemon.subutil.util.L;
import com.lemon.subutil.video.VideoManager;

/**
 * s2s视频：请求s2s接口，返回中 <vast_ad> 部分为VAST，其余为s2s广告信息；VAST解析成功即加载成功，startVideo播放
 */
public class SubutilS2sVideoAdapter extends SubutilAdapter {
	Context context;
	S2sAdResponse entity;
	VastModel vastModel;
	private SubutilConfigInterface configInterface;
	/**
	 * 解析xml的插屏适配器，在有Looper的主线程创建
	 */
	private SubutilItlAdapter xmlParser;

	public SubutilS2sVideoAdapter(SubutilConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		configInterface = adsMogoConfigInterfaceReference.get();
		Activity activity = getActivity(configInterface);
		if (activity == null) {
			return;
		}
		context = activity;
		xmlParser = new SubutilItlAdapter(configInterface, getRation());
		startFullTimer();
		new Thread(new VastRequestRunnable(this)).start();
	}

	final String buildRequestUrl() {
		String url = SubutilS2sAdapter.buildS2sUrl(configInterface, getRation(), context);
		// The shared s2s URL gets &vt=8 appended; a null URL stays null.
		return url == null ? null : url + "&vt=8";
	}

	final String requestHtml(String url) {
		return new SubutilNetWorkHelper(TIMEOUT_TIME).getContentByGetType(url);
	}

	/**
	 * 与s2s插屏相同的xml
	 */
	final S2sAdResponse parseEntity(String content) throws Exception {
		return xmlParser.parseS2sXml(content);
	}

	@Override
	public void startVideo() {
		super.startVideo();
		// Without a context, a model or a media URL nothing can play, so the close is reported as
		// unsuccessful.
		if (context == null || vastModel == null || TextUtils.isEmpty(vastModel.getMediaUrl())) {
			sendInterstitialCloseed(false);
			return;
		}
		VideoManager manager = VideoManager.getInstance();
		manager.setListener(new VideoLoadListener(this));
		manager.setCallback(new VideoPlayListener(this));
		manager.setShareInfo(new GuidePageShareInfo(this));
		manager.start(context, vastModel.getMediaUrl(), entity == null ? null : entity.getLink(), true);
		// Show success is reported right after start is called, not when playback is confirmed.
		sendInterstitialShowSucceed();
	}

	final void reportVideoResult(String info, String detail) {
		L.i("AdsMOGO SDK", "s2s video result:" + info + "," + detail);
		// An empty info sets videoend to 1; any other value sets it to 0.
		getRation().videoend = TextUtils.isEmpty(info) ? 1 : 0;
		getRation().videoplaytime = detail;
	}

	final void sendVideoReward(String reward) {
		if (adsMogoVideoReward != null && !TextUtils.isEmpty(reward)) {
			try {
				// Only a numeric reward is reported: "0.5" gives 0.5, while a non-numeric string
				// is only logged.
				adsMogoVideoReward.reportRevenue(getRation().name, Double.parseDouble(reward));
			} catch (NumberFormatException e) {
				L.e("AdsMOGO SDK", "s2s video reward:" + reward);
			}
		}
	}

	final void openGuideUrl(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// The click is counted only if startActivity does not throw, so a URL that nothing can
			// open is logged instead of counted.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			sendInterstitialClickCount();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "s2s video guide err:" + e);
		}
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "s2s video time out");
		sendInterstitialRequestResult(false);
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
