/*
 * Shows an Adwo banner inside the host's layout and reports the outcome to the core listener.
 * handle walks from the config interface to the activity and config center, accepts only ad type
 * 0x02, starts the timeout timer, builds an AdwoAdView and, when other sizes are allowed or the
 * configured size is 0x00, registers itself as the SDK listener and adds the view centred in its
 * parent. onReceiveAd, onFailedToReceiveAd and requestTimeOut all end in sendResult, which stops
 * the timer and reports to the core listener. clearCache tears the banner view down.
 */
package com.lemon.subutil.adp.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;
import com.sixth.adwoad.AdListener;
import com.sixth.adwoad.AdwoAdView;
import com.sixth.adwoad.ErrorCode;

import java.lang.ref.WeakReference;

/**
 *
 *         版幅广告，Adwo的sdk
 */
public class AdwoAdapter extends SubutilAdapter implements AdListener {

	private SubutilConfigInterface adsMogoConfigInterface;
	private SubutilConfigCenter configCenter;
	private Activity activity;
	private AdwoAdView adView;

	public AdwoAdapter(SubutilConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	/**
	 * Stops the timer first so a pending timeout can't follow this result. Then, only while the
	 * activity is alive and not finishing, it reports to the core listener: success with 0x21 or
	 * failure. Clearing the listener afterwards means any later callback or timeout reports
	 * nothing. When the activity is gone or finishing, nothing is reported and the listener is
	 * kept.
	 */
	private void sendResult(boolean result, ViewGroup viewGroup) {
		// 收到结果，关闭handler的最终处理机制
		shoutdownTimer();
		// 判断activity不能为空
		if (activity != null && !activity.isFinishing()) {
			// 核心listener不能为空
			if (adsMogoCoreListener != null) {
				if (!result) {
					adsMogoCoreListener.requestAdFail(viewGroup);
				} else {
					adsMogoCoreListener.requestAdSuccess(viewGroup, 0x21);
				}
			}
			adsMogoCoreListener = null;
		}
	}

	@Override
	public void clearCache() {
		try {
			L.d("AdsMOGO SDK", "adwo clear clearCache");
			if (adView != null) {
				// Destroys only the first WebView child it finds and then stops scanning. Any
				// exception is logged, and the base cleanup below still runs.
				for (int i = 0; i < adView.getChildCount(); i++) {
					View itemView = adView.getChildAt(i);
					if (itemView instanceof WebView) {
						((WebView) itemView).removeAllViews();
						((WebView) itemView).destroy();
						L.d("AdsMOGO SDK", "adwo clear webview");
						break;
					}
				}
				adView.removeAllViews();
				adView = null;
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "adwo clear webview e:" + e.getMessage());
		}
		super.clearCache();
	}

	@Override
	public Ration click() {
		return super.getRation();
	}

	@Override
	public void finish() {
		this.adsMogoCoreListener = null;
		L.d("AdsMOGO SDK", "AdWo finish");
	}

	@Override
	public void handle() {
		// If any link in the chain is missing (config interface, activity reference, activity,
		// config center), handle returns without reporting anything.
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface != null) {
			L.debug_Develop = true;
			WeakReference<Activity> activityReference = adsMogoConfigInterface
					.getActivityReference();
			if (activityReference != null) {
				activity = activityReference.get();
				if (activity != null) {
					configCenter = adsMogoConfigInterface
							.getSubutilConfigCenter();
					if (configCenter != null) {
						try {
							// 支持运行模式
							if (configCenter.getAdType() == 0x02) {
								// 开启handler的最终处理机制
								startTimer();
								// 初始化adwo的对象，设置到handler中等待时间处理
								adView = new AdwoAdView(activity,
										getRation().key, getRation().testmodel,
										0);
								adView.setBannerMatchScreenWidth(true);
								adView.setAggChannelId((byte) 3);
								// The listener is set and the view is added only on this branch.
								// An unsupported size is reported as a failure with no view. An
								// exception anywhere above is reported with whatever adView was
								// built so far, which may be null.
								if (adsMogoConfigInterface.getIsOtherSizes()
										|| configCenter.getAdSize() == 0x00) {
									// 广告载入监听
									adView.setListener(this);
									// 获得布局的参数，设置广告位置居中
									RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT);
									layoutParams
											.addRule(RelativeLayout.CENTER_IN_PARENT,
													RelativeLayout.TRUE);
									// 将布局添加到根布局中
									adsMogoConfigInterface.addMogoView(adView,
											layoutParams);
								} else {
									L.e("AdsMOGO SDK", "adwo nonsupport adsize");
									sendResult(false, null);
								}
							} else {
								L.e("AdsMOGO SDK", "nonsupport type");
								sendResult(false, null);
							}
						} catch (Exception e) {
							sendResult(false, adView);
						}
					}
				}
			}
		}
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "AdWo Time out");
		sendResult(false, adView);
	}

	@Override
	public void onDismissScreen() {

	}

	@Override
	public void onReceiveAd(Object arg0) {
		L.d("AdsMOGO SDK", "adwo banner onReceiveAd");
		// The SDK's argument is ignored; the adView field built in handle is what gets reported.
		sendResult(true, adView);
	}

	@Override
	public void onFailedToReceiveAd(View view, ErrorCode errorCode) {
		L.e("AdsMOGO SDK", "adwo banner failed "+errorCode.getErrorString());
		if (activity != null && !activity.isFinishing()) {
			sendResult(false, adView);
		}
	}

	@Override
	public void onPresentScreen() {
		L.d("AdsMOGO SDK", "adwo banner onPresentScreen");
	}

}
