/*
 * Runs one banner request through the Baidu SDK for the mediation core and reports a single
 * outcome back. handle reads the app and placement IDs from the ration key, sizes a centered
 * container, and adds it hidden through the config interface. It uses AdService when that class
 * loads and a plain AdView otherwise. The SDK callbacks onAdShow and onAdFailed, and
 * requestTimeOut from the timer started in handle, all lead into sendResult, which stops the
 * timer, reveals the container on success and then drops the core listener so later callbacks are
 * ignored.
 */
package com.lemon.subutil.adp.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.baidu.mobads.AdService;
import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.SubutilCore;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Extra;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilScreenCalc;
import com.lemon.subutil.util.SubutilUtilTool;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * baidu广告处理
 */
public class BaiduJsonAdapter extends SubutilAdapter implements AdViewListener {

	/**
	 * Placement ID read from the ration key in handle and passed to the AdService constructor.
	 */
	private String AdPlaceID;
	// 实例化广告组件
	AdView adView = null;

	/**
	 * Extra settings of the current config, captured only on the AdService path.
	 */
	Extra extra;
	AdService mAdService;
	/**
	 * Built and added hidden in handle; it becomes visible only when sendResult reports success.
	 */
	private RelativeLayout adViewrelativeLayout;
	private SubutilConfigInterface adsMogoConfigInterface = null;
	private SubutilConfigCenter configCenter = null;
	private Activity activity = null;

	public BaiduJsonAdapter(SubutilConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	/**
	 * Stops the timer, then does nothing if the activity is gone or finishing or a result was
	 * already sent. Nulling the listener at the end means a timeout after a show, or a show after
	 * a failure, is dropped.
	 */
	private void sendResult(boolean success, ViewGroup view) {
		shoutdownTimer();
		if (activity == null || activity.isFinishing()
				|| adsMogoCoreListener == null) {
			return;
		}
		if (!success) {
			adsMogoCoreListener.requestAdFail(view);
		} else {
			adsMogoCoreListener.requestAdSuccess(view, 44);

			// The container was added INVISIBLE in handle; only a successful show reveals it.
			adViewrelativeLayout.setVisibility(View.VISIBLE);
		}

		adsMogoCoreListener = null;

	}

	@Override
	public void clearCache() {
		// If destroy throws, only the AdView reference is released; the base cleanup still runs
		// either way.
		try {
			if (mAdService != null) {
				mAdService.destroy();
				mAdService = null;
			}
		} catch (Exception ex) {
			if (adView != null) {
				adView = null;
			}
		}
		super.clearCache();
		L.d("AdsMOGO SDK", "BaiDu Finished");
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {

	}

	@Override
	public void handle() {

		// Each reference is resolved in turn; if any is gone the request is abandoned silently,
		// with no result reported and no timer started.
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface == null)
			return;

		WeakReference<Activity> activityReference = adsMogoConfigInterface
				.getActivityReference();
		if (activityReference == null)
			return;
		activity = activityReference.get();
		if (activity == null)
			return;
		configCenter = adsMogoConfigInterface.getSubutilConfigCenter();
		if (configCenter == null)
			return;
		try {
			// Only ad type 2 is handled; any other type is reported as a failure.
			if (configCenter.getAdType() == 2) {
				try {
					// The timer starts before parsing, so requestTimeOut can still fire if the SDK
					// never calls back; every sendResult stops it.
					startTimer();
					// The key must be JSON with AppID and AdPlaceID; a parse error fails the
					// request before adViewrelativeLayout is built on this call.
					JSONObject data = new JSONObject(getRation().key);
					String AppID = data.getString("AppID");
					AdPlaceID = data.getString("AdPlaceID");

					AdView.setAppSid(activity, AppID);
					// AdService only exists in the recommended Baidu SDK build
					try {
						// Probes for AdService. When it is absent, a warning is logged, an
						// emulator may show a dialog, and the request then either fails or goes on
						// to the AdView path.
						Class<?> cls = Class.forName("com.baidu.mobads.AdService");
						if (cls != null) {
							AdService.setChannelId("13b50d6f");
						}
					} catch (ClassNotFoundException e) {

						Log.e("AdsMOGO SDK", "您使用的百度SDK不是最佳版本。");
						Log.e("AdsMOGO SDK",
								"建议您使用在芒果官网下载(即芒果SDK中附带)的百度SDK，");
						Log.e("AdsMOGO SDK",
								"此SDK是百度与芒果技术联调测试通过后双方认证的最稳定版本，");
						Log.e("AdsMOGO SDK",
								"可以最大程度的保证广告的正常展示及您的APP稳定运行。");

						Log.e("AdsMOGO SDK",
								"The Baidu SDK you are using is not the optimum one.");
						Log.e("AdsMOGO SDK",
								"An updated version from AdsMoGo website is highly recommanded.  It has passed the joint debugging and test of Baidu and AdsMOGO. A more stable version can best optimise your APP performance.");
						try {
							if (SubutilUtilTool.isEmulator(activity)) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										activity);
								builder.setMessage(
										"您使用的百度SDK不是最佳版本。建议您使用在芒果官网下载(即芒果SDK中附带)的百度SDK，此SDK是百度与芒果技术联调测试通过后双方认证的最稳定版本，可以最大程度的保证广告的正常展示及您的APP稳定运行。")
										.setTitle("提示")
										.setPositiveButton(
												"确认",
												new BaiduJsonDialogConfirmListener(
														this))
										.setNegativeButton(
												"取消",
												new BaiduJsonDialogCancelListener(
														this));
								AlertDialog dialog = builder.create();

								// The dialog uses the system-alert window type; any failure while
								// building or showing it is swallowed so it never changes the
								// request.
								dialog.getWindow().setType(
										WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
								dialog.show();
							}
						} catch (Exception e1) {
						}
						try {
							// A current-config extra flag bai of 1 refuses a build without
							// AdService; a missing config or extra throws and is treated the same
							// way.
							if (configCenter.adsMogoConfigDataList
									.getCurConfigData().getExtra().bai == 1) {
								sendResult(false, null);
								return;
							}
						} catch (Exception e1) {
							sendResult(false, null);
							return;
						}
					}

				} catch (JSONException e) {
					L.e("AdsMOGO SDK", "get Bidu key fail", e);
					sendResult(false, adViewrelativeLayout);
					return;
				}

				LayoutParams lp;

				// Only the pair matching getAdSize is filled, so the sums in the LayoutParams
				// below equal that pair: size 1 gives width 0 + px(468) + 0 and height 0 + px(60)
				// + 0. Any size outside 0–2 leaves all six at zero.
				int _px_320 = 0, _px_50 = 0;
				int _px_468 = 0, _px_60 = 0;
				int _px_728 = 0, _px_90 = 0;
				final double density = SubutilScreenCalc.getDensity(activity);

				if (configCenter.getAdSize() == 0) {
					_px_320 = SubutilScreenCalc.convertToScreenPixels(320,
							density);
					_px_50 = SubutilScreenCalc.convertToScreenPixels(50,
							density);
				}
				if (configCenter.getAdSize() == 1) {
					_px_468 = SubutilScreenCalc.convertToScreenPixels(468,
							density);
					_px_60 = SubutilScreenCalc.convertToScreenPixels(60,
							density);
				}

				if (configCenter.getAdSize() == 2) {
					_px_728 = SubutilScreenCalc.convertToScreenPixels(728,
							density);
					_px_90 = SubutilScreenCalc.convertToScreenPixels(90,
							density);
				}

				adViewrelativeLayout = new RelativeLayout(activity);
				// Size 3 follows orientation: in orientation 1 it takes a 320x50 box only when
				// other sizes are allowed and fails otherwise, and in orientation 0 it spans the
				// width. Any other orientation leaves lp null, so addRule throws and the outer
				// catch reports failure.
				if (configCenter.getAdSize() == 3) {
					int orientation = GetUserInfo
							.getScreenOrientation(activity);

					if (orientation == 1) {
						if (adsMogoConfigInterface.getIsOtherSizes()) {
							lp = new LayoutParams(
									SubutilScreenCalc
											.convertToScreenPixels(
													320,
													density),
									SubutilScreenCalc
											.convertToScreenPixels(
													50, density));
						} else {
							sendResult(false, adViewrelativeLayout);
							return;
						}
					} else if (orientation == 0) {
						lp = new LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
					} else {
						lp = null;
					}
				} else {
					lp = new LayoutParams(_px_320 + _px_468 + _px_728,
							_px_50 + _px_60 + _px_90);
				}

				lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

				// If AdService cannot be loaded or constructed, the catch falls back to a plain
				// AdView placed in the container with lp.
				try {
					Class<?> cls = Class.forName("com.baidu.mobads.AdService");
					if (cls != null) {
						// AdService places the ad inside the container itself using lp and reports
						// through this adapter's listener methods.
						mAdService = new AdService(activity,
								adViewrelativeLayout, lp, this, AdSize.Banner,
								AdPlaceID);
						LayoutParams layoutParams;
						// These are the container's own parameters in the host: full width for
						// size 3 and wrap-content otherwise, centered in both cases.
						if (configCenter.getAdSize() == 3) {
							layoutParams = new LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT);
						} else {
							layoutParams = new LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
						}
						layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
								RelativeLayout.TRUE);
						// The container stays hidden until onAdShow, so a failed request never
						// shows an empty box.
						adViewrelativeLayout.setVisibility(View.INVISIBLE);
						adsMogoConfigInterface.addMogoView(
								adViewrelativeLayout, layoutParams);
						extra = configCenter.adsMogoConfigDataList
								.getCurConfigData().getExtra();
					}
				} catch (Exception ex) {
					adView = new AdView(activity);
					adView.setListener(this);
					adViewrelativeLayout.addView(adView, lp);
					LayoutParams layoutParams;
					if (configCenter.getAdSize() == 3) {
						layoutParams = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
					} else {
						layoutParams = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
					}
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					adViewrelativeLayout.setVisibility(View.INVISIBLE);
					adsMogoConfigInterface.addMogoView(adViewrelativeLayout,
							layoutParams);
				}

			} else {
				L.e("AdsMOGO SDK", "nonsupport type");
				sendResult(false, null);
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "Bidu fail");
			sendResult(false, null);
		}
	}
	
	@Override
	public void onAdClick(JSONObject arg0) {
		// Clicks are counted through the core only while its weak reference still resolves.
		if (adsMogoCoreReference != null) {
			SubutilCore adsMogoCore = adsMogoCoreReference.get();
			if (adsMogoCore != null)
				adsMogoCore.countClick(getRation());
		}
	}
	
	@Override
	public void onAdFailed(String str) {
		L.e("AdsMOGO SDK", "Baidu Fail msg is " + str);
		if(activity == null || activity.isFinishing()){
			return;
		}
		sendResult(false, adViewrelativeLayout);
		
		
	}
	
	/**
	 * Readiness is not reported; success waits for onAdShow.
	 */
	@Override
	public void onAdReady(AdView arg0) {
		
	}
	
	@Override
	public void onAdShow(JSONObject arg0) {
		L.d_developer("AdsMOGO SDK", "Baidu Success");
		if(activity == null || activity.isFinishing()){
			return;
		}
		sendResult(true, adViewrelativeLayout);
		
	}
	
	@Override
	public void onAdSwitch() {

		
	}

	@Override
	public void requestTimeOut() {
		// Fired by the timer started in handle; it is reported as a failure and is ignored if a
		// result was already sent.
		L.e("AdsMOGO SDK", "Baidu Time out");
		sendResult(false, adViewrelativeLayout);
	}

}
