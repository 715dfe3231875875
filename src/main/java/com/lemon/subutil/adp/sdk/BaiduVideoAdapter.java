/*
 * Loads a Baidu video insertion ad for one ration. handle() reads the app ID and placement ID from
 * the ration's JSON key, builds a VideoAdView with a listener wrapping this adapter, and builds a
 * request whose length comes from a static setting. It asks the SDK for an ad only after the view
 * is attached to the config center's container. Failures go straight to
 * sendInterstitialRequestResult(false), and sendReadyed reports success through the same call. The
 * duration is static, so Set_BAIDU_DURATION_SECONDS changes every instance and only takes effect
 * for requests built after it runs.
 */
package com.lemon.subutil.adp.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.WindowManager;

import com.baidu.mobads.AdService;
import com.baidu.mobads.VideoAdRequest;
import com.baidu.mobads.VideoAdView;
import com.baidu.mobads.VideoAdView.VideoDuration;
import com.baidu.mobads.VideoAdView.VideoSize;
import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilUtilTool;

import org.json.JSONObject;

/**
 * <p>类描述：
 * 播放间插百度SDK
 */
public class BaiduVideoAdapter extends SubutilAdapter {
	
	/**
	 * Durations a caller can choose; handle() maps each constant to the VideoDuration with the
	 * same length, always with a 16:9 size and a countdown.
	 */
	public enum BAIDU_DURATION_SECONDS {

		/**
		 * 广告持续时间15秒
		 */
		BAIDU_DURATION_15_SECONDS, 
		
		/**
		 * 广告持续时间30秒
		 */
		BAIDU_DURATION_30_SECONDS, 
		
		/**
		 * 广告持续时间45秒
		 */
		BAIDU_DURATION_45_SECONDS;
		
	}
	
	//百度广告标识
	private String AdPlaceID;
	
	/**
	 * Shared by all instances and starting at 15 seconds.
	 */
	private static BAIDU_DURATION_SECONDS baidu_DURATION_SECONDS = BAIDU_DURATION_SECONDS.BAIDU_DURATION_15_SECONDS;

	//百度SDK广告对象
	private VideoAdView videoAdView;
	
	//配置控制器实例
	private SubutilConfigCenter configCenter;

	/**
	 * Filled from the base class reference on each handle() call, so it stays null until handle()
	 * has run.
	 */
	private SubutilConfigInterface adsMogoConfigInterface;
	
	public BaiduVideoAdapter(SubutilConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	/**
	 * 方法功能说明：设置广告时长
	 * <p>输入参数：@param baidu_DURATION_SECONDS
	 * <p>返回类型：void
	 */
	public static void Set_BAIDU_DURATION_SECONDS(BAIDU_DURATION_SECONDS baidu_DURATION_SECONDS) {
		BaiduVideoAdapter.baidu_DURATION_SECONDS = baidu_DURATION_SECONDS;
	}

	@Override
	public void handle() {
		
		L.v("AdsMOGO SDK", "baidu video handle");

		// Each of these guards returns without reporting a result, and no timer has been started
		// yet.
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface == null) {
			return;
		}
		if (adsMogoConfigInterface.getActivityReference() == null) {
			return;
		}
		Activity activity = adsMogoConfigInterface.getActivityReference().get();
		if (activity == null) {
			return;
		}
		configCenter = adsMogoConfigInterface.getSubutilConfigCenter();
		if (configCenter == null) {
			return;
		}
		
		try {
			// The full-screen timer is tried first; if starting it throws, the ordinary timer is
			// started instead so the request still has a timer.
			try{
				startFullTimer();
			}catch (Exception e2) {
				startTimer();
			}

			// The key must be a JSON object with string fields AppID and AdPlaceID; bad JSON or a
			// missing field throws and reaches the outer catch, which reports failure.
			JSONObject jo = new JSONObject(this.getRation().key);

			String AppId = jo.getString("AppID");
			AdPlaceID = jo.getString("AdPlaceID");
			//设置APPKey
			VideoAdView.setAppSid(activity, AppId);
			try {
				// The channel ID is set only when the AdService class resolves under this name;
				// otherwise the catch below logs warnings and checks whether the request may go
				// on.
				Class<?> cls = Class.forName("com.baidu.mobads.AdService");
				if (cls != null) {
					AdService.setChannelId("13b50d6f");
				}
			} catch (ClassNotFoundException e) {
				//SDK不包含该类，或者SDK被混淆后该类名称被替换
				Log.e("AdsMOGO SDK", "您使用的百度SDK不是最佳版本。");
				Log.e("AdsMOGO SDK", "建议您使用在芒果官网下载(即芒果SDK中附带)的百度SDK，");
				Log.e("AdsMOGO SDK", "此SDK是百度与芒果技术联调测试通过后双方认证的最稳定版本，");
				Log.e("AdsMOGO SDK", "可以最大程度的保证广告的正常展示及您的APP稳定运行。");
				Log.e("AdsMOGO SDK", "The Baidu SDK you are using is not the optimum one.");
				Log.e("AdsMOGO SDK", "An updated version from AdsMoGo website is highly recommanded.  It has passed the joint debugging and test of Baidu and AdsMOGO. A more stable version can best optimise your APP performance.");
				//检查当前设备是否模拟器
				try {
					// On an emulator a system-alert dialog is shown; any exception from it is
					// swallowed so the request logic continues.
					if (SubutilUtilTool.isEmulator(activity)) {
						//根据模拟器标识显示框框
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage("您使用的百度SDK不是最佳版本。建议您使用在芒果官网下载(即芒果SDK中附带)的百度SDK，此SDK是百度与芒果技术联调测试通过后双方认证的最稳定版本，可以最大程度的保证广告的正常展示及您的APP稳定运行。")
								.setTitle("提示")
								.setPositiveButton("确认",new BaiduDialogConfirmListener(this))
								.setNegativeButton("取消",new BaiduDialogCancelListener(this));
						AlertDialog alertDialog = builder.create();
						alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
						alertDialog.show();
					} 
				} catch (Exception e2) {}
				//判断百度广告,是否允许请求与渲染 
				try {
					// When the current config data's extra flag bai equals 1, failure is reported
					// and handle() stops; if reading that flag throws, failure is reported the
					// same way.
					if (configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().bai == 1) {
						sendInterstitialRequestResult(false);
						L.e("AdsMOGO SDK", "非m提供且不允许请求");
						return;
					}
				} catch (Exception ex) {
					sendInterstitialRequestResult(false);
					return;
				}
			}
			
			//初始化插间
			videoAdView = new VideoAdView(activity, AdPlaceID);
			// The listener holds this adapter so SDK callbacks can report back through it.
			videoAdView.setListener(new BaiduVideoAdListener(this));
			
			VideoAdRequest videoAdRequest = null;
			try {
				// If the static field matches no branch, which can only happen when it is null,
				// videoAdRequest stays null and is passed to requestAd unchanged.
				if (baidu_DURATION_SECONDS == BAIDU_DURATION_SECONDS.BAIDU_DURATION_15_SECONDS) {
					L.d("AdsMOGO SDK", "baidu video 15 SECONDS");
					videoAdRequest = new VideoAdRequest.Builder().
							setVideoDuration(VideoDuration.DURATION_15_SECONDS).
							setVideoSize(VideoSize.SIZE_16x9).isShowCountdown(true).build();
				} else if (baidu_DURATION_SECONDS == BAIDU_DURATION_SECONDS.BAIDU_DURATION_30_SECONDS) {
					L.d("AdsMOGO SDK", "baidu video 30 SECONDS");
					videoAdRequest = new VideoAdRequest.Builder().
							setVideoDuration(VideoDuration.DURATION_30_SECONDS).
							setVideoSize(VideoSize.SIZE_16x9).isShowCountdown(true).build();
				} else if (baidu_DURATION_SECONDS == BAIDU_DURATION_SECONDS.BAIDU_DURATION_45_SECONDS) {
					L.d("AdsMOGO SDK", "baidu video 45 SECONDS");
					videoAdRequest = new VideoAdRequest.Builder().
							setVideoDuration(VideoDuration.DURATION_45_SECONDS).
							setVideoSize(VideoSize.SIZE_16x9).isShowCountdown(true).build();
				} 
			} catch (Exception e3) {
				// If building the chosen request throws, a 15-second request is built instead.
				L.d("AdsMOGO SDK", "error,baidu video 15 SECONDS");
				videoAdRequest = new VideoAdRequest.Builder().setVideoDuration(VideoDuration.DURATION_15_SECONDS).
						setVideoSize(VideoSize.SIZE_16x9).isShowCountdown(true).build();
			}

			// The view must be in the container before requestAd. With no container, no request is
			// made and failure is reported at once.
			if (configCenter.getView() != null) {
				configCenter.getView().addView(videoAdView);
				//获取广告
				videoAdView.requestAd(videoAdRequest);
			}else {
				L.e("AdsMOGO SDK", "baidu view error: configCenter.getView() == null");
				sendInterstitialRequestResult(false);
			}
			
			
		} catch (Exception e) {
			// Catches JSON errors and SDK exceptions from any step above and reports failure.
			L.e("AdsMOGO SDK", "baidu video err"+e);
			sendInterstitialRequestResult(false);
			return;
		}
		

	}

	@Override
	public void finish() {
		
	}

	@Override
	public Ration click() {

		// No ration is returned for a click here, whereas the banner adapter returns its ration.
		return null;
	}

	/**
	 * 方法功能说明：成功返回
	 * <p>输入参数：
	 * <p>返回类型：void
	 */
	final void sendReadyed(){
		// Reports a ready ad through the same path that the failure cases use.
		sendInterstitialRequestResult(true);
	}
	
	/**
	 * 方法功能说明：路由超时
	 * <p>输入参数：
	 * <p>返回类型：void
	 */
	@Override
	public void requestTimeOut(){
		// Reports failure without calling super.requestTimeOut(), unlike the other adapters in
		// this package.
		L.e("AdsMOGO SDK", "baidu video Sdk time out");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void startVideo() {
		// The base class runs first. With no view from handle(), playback is impossible and
		// failure is reported instead.
		super.startVideo();
		L.i("AdsMOGO SDK", "baidu video SDK-> startVideo ");
		if (videoAdView != null) {
			videoAdView.startVideo();
		}else {
			sendInterstitialRequestResult(false);
		}
	}

}
