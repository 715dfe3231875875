/*
 * Loads a Baidu interstitial ad and shows it when the host asks. handle accepts only ad type 0x80
 * and starts the full-screen timer, or the normal one if that throws. It reads AppID and AdPlaceID
 * from the ration key as JSON, registers the app id, and checks that the Baidu AdService class is
 * present. When that class is missing, the adapter logs advice, shows an alert on emulators, and
 * may give up depending on the config. Otherwise it builds the InterstitialAd, attaches a
 * BaiduInterstitialAdListener wrapping this adapter and calls loadAd. Any failure along the way is
 * reported through sendInterstitialRequestResult(false).
 */
package com.lemon.subutil.adp.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.baidu.mobads.AdService;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilUtilTool;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class BaiduInterstitialAdapter extends SubutilAdapter {
	private InterstitialAd interAd;
	private SubutilConfigInterface adsMogoConfigInterface;
	private SubutilConfigCenter configCenter;
	Handler handler;
	private String AdPlaceID;

	public BaiduInterstitialAdapter(SubutilConfigInterface adsMogoConfigInterface,
                                    Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	/**
	 * 广告准备
	 */

	final void sendReadyed() {
		sendInterstitialRequestResult(true);
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "BaiDu Finished");
	}

	@Override
	public void handle() {
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface != null) {
			WeakReference<Activity> activityReference = adsMogoConfigInterface
					.getActivityReference();
			if (activityReference != null) {
				Activity activity = activityReference.get();
				if (activity != null) {
					configCenter = adsMogoConfigInterface
							.getSubutilConfigCenter();
					if (configCenter != null) {
						try {
							// 支持运行模式
							if (configCenter.getAdType() == 0x80) {
								// 开启handler的最终处理机制
								try {
									startFullTimer();
								} catch (Exception e2) {
									startTimer();
								}
								handler = adsMogoConfigInterface.getHandler();
								// The key must be a JSON object with string fields AppID and
								// AdPlaceID, for example {"AppID":"a","AdPlaceID":"b"}. A missing
								// field or a non-JSON key throws into the outer catch, which
								// reports failure.
								JSONObject jsonObject = new JSONObject(
										getRation().key);
								String AppID = jsonObject.getString("AppID");
								AdPlaceID = jsonObject
										.getString("AdPlaceID");
								// The app id is registered through the static setAppSid before any
								// ad object is created. AdPlaceID is kept in a field for the
								// constructor further down.
								com.baidu.mobads.InterstitialAd.setAppSid(
										activity, AppID);
								try {
									Class<?> clz = Class.forName("com.baidu.mobads.AdService");
									if (clz != null) {
										AdService.setChannelId("YOUR_CHANNEL_ID");
									}
								} catch (ClassNotFoundException e) {
									Log.e("AdsMOGO SDK", "您使用的百度SDK不是最佳版本。");
									Log.e("AdsMOGO SDK", "建议您使用在芒果官网下载(即芒果SDK中附带)的百度SDK，");
									Log.e("AdsMOGO SDK", "此SDK是百度与芒果技术联调测试通过后双方认证的最稳定版本，");
									Log.e("AdsMOGO SDK","可以最大程度的保证广告的正常展示及您的APP稳定运行。");
									Log.e("AdsMOGO SDK",
											"The Baidu SDK you are using is not the optimum one.");
									Log.e("AdsMOGO SDK",
											"An updated version from AdsMoGo website is highly recommanded.  It has passed the joint debugging and test of Baidu and AdsMOGO. A more stable version can best optimise your APP performance.");

									// The user sees this alert only on an emulator, and it uses
									// the system-alert window type. Any exception from building or
									// showing it is swallowed, so the flow moves on to the check
									// below.
									try {
										if (SubutilUtilTool
												.isEmulator(activity)) {
											AlertDialog.Builder builder = new AlertDialog.Builder(
													activity);
											builder.setMessage(
													"您使用的百度SDK不是最佳版本。建议您使用在芒果官网下载(即芒果SDK中附带)的百度SDK，此SDK是百度与芒果技术联调测试通过后双方认证的最稳定版本，可以最大程度的保证广告的正常展示及您的APP稳定运行。")
													.setTitle("提示")
													.setPositiveButton(
															"确认",
															new OnClickListener() {

																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																}
															})
													.setNegativeButton(
															"取消",
															new OnClickListener() {

																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {

																}
															});

											AlertDialog adialog = builder
													.create();
											adialog.getWindow()
													.setType(
															WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
											adialog.show();
										}
									} catch (Exception e2) {
									}
									// With the AdService class missing, the config's extra bai
									// field decides what happens: 1 reports failure and stops, and
									// any other value goes on to load the ad. Failing to read the
									// field also counts as failure.
									try {
										if (configCenter
												.adsMogoConfigDataList
												.getCurConfigData()
												.getExtra().bai==1) {
											sendInterstitialRequestResult(false);
											return;
										}
									} catch (Exception e3) {
										sendInterstitialRequestResult(false);
										return;
									}
								}

								interAd = new com.baidu.mobads.InterstitialAd(
										activity, AdPlaceID);
								// From here all outcomes arrive through this listener.
								interAd.setListener(new BaiduInterstitialAdListener(this));
								interAd.loadAd();
							} else {
								L.e("AdsMOGO SDK", "nonsupport type");
								sendInterstitialRequestResult(false);
							}
						} catch (Exception e) {
							L.e("AdsMOGO SDK", "Bidu fail");
							sendInterstitialRequestResult(false);
						}
					}
				}
			}
		}
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "Baidu Time out");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void showInterstitialAd() {
		// Needs handle to have run first, because adsMogoConfigInterface and interAd are set only
		// there. Nothing is shown or reported when the activity is gone or finishing.
		WeakReference<Activity> activityReference = adsMogoConfigInterface
				.getActivityReference();
		if (activityReference != null) {
			Activity activity = activityReference.get();
			if (activity != null && !activity.isFinishing()) {
				super.showInterstitialAd();
				interAd.showAd(activity);
				sendInterstitialShowSucceed();
			}
		}
	}
}
