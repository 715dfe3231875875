/*
 * Loads an Adwo interstitial ad and shows it when the host asks. handle accepts only ad type 0x80
 * and starts the full-screen timer, falling back to the normal one if that throws. It builds an
 * InterstitialAd from the ration's key and test model with this class as listener, applies the
 * statically saved form and type, and calls prepareAd. onLoadAdComplete reports success;
 * onFailedToReceiveAd, requestTimeOut and exceptions in handle report failure. showInterstitialAd
 * then displays the loaded ad, and onAdDismiss reports the close. The saved form and type are
 * static, so every instance shares them and reads them at each handle.
 */
package com.lemon.subutil.adp.sdk;

import android.app.Activity;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;
import com.sixth.adwoad.ErrorCode;
import com.sixth.adwoad.InterstitialAd;
import com.sixth.adwoad.InterstitialAdListener;

import java.lang.ref.WeakReference;

/**
 *
 *         广告插屏广告
 */
public class AdwoInterstitialAdapter extends SubutilAdapter implements InterstitialAdListener{

	private SubutilConfigInterface adsMogoConfigInterface;
	private InterstitialAd ad;
	private SubutilConfigCenter configCenter;
	private static ADWODesireAdForm adwoDisplayerForm;
	private static ADWODesireAdTYPE adwoDisplayerType;


	public AdwoInterstitialAdapter(
			SubutilConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
		this.adsMogoCoreListener = null;
		L.d("AdsMOGO SDK", "AdWo chaping finish");
	}

	@Override
	public void handle() {
			L.d("AdsMOGO SDK", "adwo chaping handle");
			adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
			if (adsMogoConfigInterface != null) {
				WeakReference<Activity> activityReference = adsMogoConfigInterface.getActivityReference();
				if (activityReference != null) {
					Activity activity = activityReference.get();
					if (activity != null) {
						configCenter = adsMogoConfigInterface.getSubutilConfigCenter();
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
									
									// 初始化adwo的对象，设置到handler中等待时间处理
									ad = new InterstitialAd(activity,
											getRation().key, getRation().testmodel,
											this);
									// The form and type saved by the static setters, as their
									// order in the enums; 0 and 0 when none was saved.
									ad.setDesireAdForm(adwoDisplayerForm == null ? (byte) 0 : (byte) adwoDisplayerForm.ordinal());
									ad.setDesireAdType(adwoDisplayerType == null ? (byte) 0 : (byte) adwoDisplayerType.ordinal());
									// Loading is asynchronous. The result comes back through
									// onLoadAdComplete or onFailedToReceiveAd, or through
									// requestTimeOut from the timer started above.
									ad.prepareAd();
								} else {
									L.e("AdsMOGO SDK", "nonsupport type");
									sendInterstitialRequestResult(false);
								}
							} catch (Exception e) {
								L.e("AdsMOGO SDK", "adwo chaping handle Exception");
								sendInterstitialRequestResult(false);
							}
						}
					}
				}
			}
	}

	@Override
	public void showInterstitialAd() {
		L.d("AdsMOGO SDK", "adwo chaping showInterstitialAd ");
		// Relies on handle having run: adsMogoConfigInterface and ad are assigned only there, and
		// ad only for ad type 0x80. If the activity has been collected or is finishing, nothing is
		// shown or reported.
		WeakReference<Activity> activityReference = adsMogoConfigInterface
				.getActivityReference();
		if (activityReference != null) {
			Activity activity = activityReference.get();
			if (activity != null && !activity.isFinishing()) {
				super.showInterstitialAd();
				ad.displayAd();
				sendInterstitialShowSucceed();
			}
		}
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "AdWo chaping Time out");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void OnShow() {
	
	}

	@Override
	public void onAdDismiss() {
		L.i("AdsMOGO SDK", "adwo chaping  onAdDismiss");
		sendInterstitialCloseed(false);
	}


	@Override
	public void onLoadAdComplete() {
		L.i("AdsMOGO SDK", "adwo chaping  onLoadAdComplete");
		sendInterstitialRequestResult(true);
	}

	final int SPLASH_AD_REQUEST = 10;

	@Override
	public void onReceiveAd() {
		L.d_developer("AdsMOGO SDK", "AdWo chaping onReceiveAd");
	}

	@Override
	public void onFailedToReceiveAd(ErrorCode error) {
		L.d("AdsMOGO SDK", "AdWo chaping failure, code is " + error.getErrorString());
		sendInterstitialRequestResult(false);
	}
	/**
	 * 保存插屏广告的展示形式
	 */
	public static void setAdwoDisplayerForm(ADWODesireAdForm form) {
		// Takes effect at the next handle, because the value is read only when the InterstitialAd
		// is built.
		adwoDisplayerForm = form;
	}

	/**
	 * 保存插屏广告的展示类型
	 */
	public static void setAdwoDisplayerType(ADWODesireAdTYPE fulltype) {
		adwoDisplayerType = fulltype;
	}

	/** 
	 *
	 *         插屏广告显示形式
	 */
	public enum ADWODesireAdForm {   
	    /**
	     * The SDK receives each constant's ordinal, so INTERCEPT is 0, ENTRY 1 and TRANSPOSITION
	     * 2. Reordering or inserting constants changes the byte that is sent.
	     */
	    ADWO_FS_INTERCEPT,
	    ADWO_FS_ENTRY,
	    ADWO_FS_TRANSPOSITION
	}

	/** 
	 *
	 *         插屏广告显示类型
	 */
	public enum ADWODesireAdTYPE {
	    /**
	     * Sent by ordinal like the form: ALL is 0, APP_FUN 1, NO_APP_FUN 2.
	     */
	    ADWO_FS_TYPE_ALL,
	    ADWO_FS_TYPE_APP_FUN,
	    ADWO_FS_TYPE_NO_APP_FUN 
	}
}
