/*
 * Banner adapter that runs an AdView set up through AdManager and receives its results as its
 * AdBannerListener. handle checks the activity and config, sets AdManager options, picks layout
 * parameters from the configured ad size, adds the view to the container and starts it.
 * onReceiveAd, onFailedToReceiveAd and requestTimeOut all end in sendAdResult, which reports to
 * the core listener at most once.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilScreenCalc;
import com.lemon.subutil.ycm.android.ads.api.AdBannerListener;
import com.lemon.subutil.ycm.android.ads.api.AdView;
import com.lemon.subutil.ycm.android.ads.common.AdManager;

import java.lang.ref.WeakReference;

public class AXdXCXhXiXnXaApiAdapter extends SubutilAdapter implements AdBannerListener {
	private boolean adShown = true;
	private Activity activity;
	private AdView adView;
	private SubutilConfigCenter configCenter;
	private SubutilConfigInterface configInterface;
	
	public AXdXCXhXiXnXaApiAdapter(SubutilConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}
	
	private void sendAdResult(boolean isSuccess, ViewGroup adview)
	{
		shoutdownTimer();
		// No report when the activity is gone or finishing or a result was already sent; the timer
		// still stops.
		if ((this.activity == null) || (this.activity.isFinishing()) || (this.adsMogoCoreListener == null))
			return;
	    if (!isSuccess) {
	    	// A failure also drops the interstitial close listener.
	    	if (this.adsMogoInterstitialCloseedListener != null)
	    		this.adsMogoInterstitialCloseedListener = null;
	    	this.adsMogoCoreListener.requestAdFail(adview);
	    } else {
	    	this.adsMogoCoreListener.requestAdSuccess(adview, 21);
	    }
	    // Clearing the listener makes reporting one-shot, so a timeout after a success has no
	    // effect.
	    this.adsMogoCoreListener = null;
	}
	
	@Override
	public void clearCache()
	{
		super.clearCache();
		L.d("AdsMOGO SDK", "ycm banner clearCache");
		// The view's children and drawing cache are released and the listener cleared, so
		// callbacks arriving later report nothing.
		if (this.adView != null) {
			this.adView.removeAllViews();
			this.adView.destroyDrawingCache();
			this.adView = null;
		}
		this.adsMogoCoreListener = null;
	}
	
	@Override
	public Ration click()
	{
		return getRation();
	}
	
	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "ycm banner finish");
	}
	
	@Override
	public void handle()
	{
		L.i("AdsMOGO SDK", "ycm banner api handle");
	    this.configInterface = ((SubutilConfigInterface)this.adsMogoConfigInterfaceReference.get());
	    if (this.configInterface == null) {
	    	return;
	    }
	    WeakReference<Activity> activityReference = this.configInterface.getActivityReference();
	    if (activityReference == null) {
	    	return;
	    }
	    this.activity = ((Activity)activityReference.get());
	    if (this.activity == null) {
	    	return;
	    }
	    this.configCenter = this.configInterface.getSubutilConfigCenter();
	    if (this.configCenter == null) {
	    	return;
	    }
	    // Any exception while setting AdManager options fails the request before the timer is
	    // started.
	    try {
	    	AdManager.setAnimation(false);
	    	AdManager.setLocationManager((LocationManager)this.activity.getSystemService("location"));
	    	boolean isShowDebug = false;
	    	AdManager.setDebugMode(isShowDebug);
	    	boolean isShowLog = true;
	    	AdManager.setLogMode(isShowLog);
	    } catch (Exception e) {
	    	L.e("AdsMOGO SDK", "adhcina err :" + e);
	    	sendAdResult(false, null);
	    	return;
	    }
	    try
	    {
	    	if (this.configCenter.getAdType() != 2)
	    	{
	          L.e("AdsMOGO SDK", "nonsupport type");
	          sendAdResult(false, null);
	    	}
	    	else
	    	{
	    		startTimer();
	          
	    		this.adView = new AdView(this.activity, getRation().key, true, false);
	          
	    		double density = SubutilScreenCalc.getDensity(this.activity);
	          
	    		RelativeLayout.LayoutParams layoutParams = null;
	    		// Size 0 is a fixed 320 by 50 banner scaled by density; sizes 1 and 2 need
	    		// getIsOtherSizes to be true or they fail; size 3 needs no check. Sizes 1 to 3
	    		// call setRelateScreenRotate and use WRAP_CONTENT (-2) for both sides.
	    		if (this.configCenter.getAdSize() == 0)
	    		{
	    			int bannerWidthPx = SubutilScreenCalc.convertToScreenPixels(320, density);
	    			int bannerHeightPx = SubutilScreenCalc.convertToScreenPixels(50, density);
	    			layoutParams = new RelativeLayout.LayoutParams(bannerWidthPx, bannerHeightPx);
	    		}
	    		else if (this.configCenter.getAdSize() == 1)
	    		{
	    			if (!this.configInterface.getIsOtherSizes())
	    			{
	    				sendAdResult(false, this.adView);
	    				return;
	    			}
	    			AdManager.setRelateScreenRotate(this.activity, true);
	    			layoutParams = new RelativeLayout.LayoutParams(-2, -2);
	    		}
	    		else if (this.configCenter.getAdSize() == 2)
	    		{
	    			if (!this.configInterface.getIsOtherSizes())
	    			{
	    				sendAdResult(false, this.adView);
	    				return;
	    			}
	    			AdManager.setRelateScreenRotate(this.activity, true);
	    			layoutParams = new RelativeLayout.LayoutParams(-2, -2);
	    		}
	    		else if (this.configCenter.getAdSize() == 3)
	    		{
	    			AdManager.setRelateScreenRotate(this.activity, true);
	    			layoutParams = new RelativeLayout.LayoutParams(-2, -2);
	    		}
	          
	    		// 13 and -1 are RelativeLayout.CENTER_IN_PARENT and RelativeLayout.TRUE, so the ad
	    		// is centred.
	    		layoutParams.addRule(13, -1);
	          
	    		this.configInterface.addMogoView(this.adView, layoutParams);
	          
	    		this.adShown = true;
	    		int autoRefreshTime = -1;
	    		this.adView.setAdRefreshTime(autoRefreshTime);
	    		// The listener is set before start so the first result reaches this adapter.
	    		this.adView.setAdBannerListener(this);
	    		this.adView.start();
	    	}
	    } catch (IllegalArgumentException e) {
	    	// An IllegalArgumentException is reported as a failure with the view created so far.
	    	sendAdResult(false, this.adView);
	    	L.e("AdsMOGO SDK", "ycm banner err :" + e);
	    }
	}
	
	@Override
	public void onClickBanner(AdView view)
	{
	}
	
	@Override
	public void onFailedToReceiveAd(AdView view)
	{
		L.d("AdsMOGO SDK", "ycm banner onFailedToReceiveAd");
		// Failure is reported with the adapter's own view, then the drawing cache of the view
		// passed in is released.
		sendAdResult(false, this.adView);
		view.destroyDrawingCache();
	}

	@Override
	public void onReceiveAd(AdView view)
	{
		L.d_developer("AdsMOGO SDK", "ycm banner BannerAd success");
		if (!(this.activity.isFinishing())){
			this.sendAdResult(true, view);
		}
	}
	
	@Override
	public void requestTimeOut()
	{
		// The base timeout runs first, then a failure is reported; it has no effect if a result
		// was already sent.
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "ycm banner Time out");
		sendAdResult(false, this.adView);
	}
}
