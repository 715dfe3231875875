/*
 * Interstitial adapter for the SmartMAD SDK, used for ad type 128. handle resolves the activity
 * and config and parses AppID and AdSpaceID from the ration key. It then starts a timer and
 * requests an SMAdInterstitial with this class as listener. The SDK callbacks map onto the base
 * adapter's ready, shown, clicked, closed and failed reports. showInterstitialAd must follow
 * handle, since it reads the config interface that handle stores.
 */
package com.lemon.subutil.adp.sdk;

import android.app.Activity;

import cn.smartmad.ads.android.SMAdInterstitial;
import cn.smartmad.ads.android.SMAdInterstitialListener;
import cn.smartmad.ads.android.SMAdManager;
import cn.smartmad.ads.android.SMRequestEventCode;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * smartmad interstitial
 *
 */
public class SmartMADInterstitialAdapter extends SubutilAdapter implements SMAdInterstitialListener
{
	
	private Activity activity;
	private SubutilConfigInterface adsMogoConfigInterface;
	private SubutilConfigCenter configCenter;
	private String AppID = null;
	private String AdSpaceID = null;
	private SMAdInterstitial sMAdInterstitial = null;
	
	
	
	public SmartMADInterstitialAdapter(SubutilConfigInterface sci, Ration ration) 
	{
		super(sci, ration);
	}

	@Override
	public void finish() 
	{
		L.d("AdsMOGO SDK","SmartMAD Finished");
	}

	@Override
	public Ration click() 
	{
		return null;
	}

	@Override
	public void handle() 
	{
		// Any missing or collected link in the activity chain ends handle silently, with no result
		// reported.
		adsMogoConfigInterface = this.adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface != null) 
		{
			WeakReference reference = adsMogoConfigInterface.getActivityReference();
			if (reference != null) 
			{
				activity = (Activity) reference.get();
				if (activity == null) 
				{
					return;
				}
			}else
			{
				return;
			}
		}else
		{
			return;
		}
		configCenter = adsMogoConfigInterface.getSubutilConfigCenter();
		if (configCenter == null) 
		{
			return;
		}
		try
		{
			JSONObject ration_key = new JSONObject(getRation().key);
			AppID = ration_key.getString("AppID");
			AdSpaceID = ration_key.getString("AdSpaceID");
		} catch (Exception e) 
		{
			L.e("AdsMOGO SDK", "smartMad get key err:"+e);
			sendInterstitialRequestResult(false);
			return;
		}
		//type interstitial
		if(configCenter.getAdType() == 128)
		{
			try 
			{
				// Falls back to startTimer when startFullTimer throws.
				startFullTimer();
			} catch (Exception e) 
			{
				startTimer();
			}
			try 
			{
				// The interstitial object and the SMAdManager settings are made once and reused by
				// later handle calls; only the listener and the request are repeated.
				if (sMAdInterstitial == null) 
				{
					SMAdManager.setDebugMode(getRation().testmodel);
					SMAdManager.setChannelID("adsmogo");
					SMAdManager.setApplicationId(activity, AppID);
					sMAdInterstitial =  new SMAdInterstitial(activity,AdSpaceID,1);
				}
				sMAdInterstitial.setSMAdInterstitialListener(this);
				// The outcome arrives later through onReceiveAd or onFailedToReceiveAd.
				sMAdInterstitial.requestAd();
			} catch (Exception e) 
			{
				L.e("AdsMOGO SDK", "smartMad interstitial err :"+e);
				sendInterstitialRequestResult(false);
				return;
			}
		}else
		{
			//non support type
			L.e("AdsMOGO SDK", "nonsupport type");
			sendInterstitialRequestResult(false);
		}
	}
	
	@Override
	public void showInterstitialAd()
	{
		// Needs handle to have run first, because adsMogoConfigInterface is only assigned there. A
		// gone or finishing activity makes this a no-op.
		WeakReference reference = adsMogoConfigInterface.getActivityReference();
		if (reference == null) 
		{
			return;
		}
		Activity activity = (Activity) reference.get();
		if (activity == null || activity.isFinishing()) 
		{
			return;
		}
		super.showInterstitialAd();
		if (sMAdInterstitial != null) 
		{
			sMAdInterstitial.show();
		}else
		{
			// With no interstitial built, the show attempt is reported as a failed request.
			sendInterstitialRequestResult(false);
		}
	}

	@Override
	public void onAttachedToScreen(SMAdInterstitial interstitial) 
	{
		// Being attached to the screen counts as a successful show; detaching counts as a close.
		sendInterstitialShowSucceed();
		L.d_developer("AdsMOGO SDK", "sMAdInterstitial show");
	}

	@Override
	public void onClickAd() 
	{
		sendInterstitialClickCount();
	}

	@Override
	public void onDetachedFromScreen(SMAdInterstitial interstitial) 
	{
		L.i("AdsMOGO SDK", "SMAdInterstitial onDetachedFromScreen");
		sendInterstitialCloseed(false);
	}

	@Override
	public void onFailedToReceiveAd(SMAdInterstitial interstitial,
			SMRequestEventCode errorCode) 
	{
		L.e("AdsMOGO SDK", "smartMad interstitial Failed SMRequestErrorCode:"+errorCode);
		// The SDK's error code is only logged.
		sendInterstitialRequestResult(false);
	}

	@Override
	public void onLeaveApplication(SMAdInterstitial interstitial) 
	{
		
	}

	@Override
	public void onReceiveAd(SMAdInterstitial interstitial) 
	{
		sendReadyed();
	}
	

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK","SmartMAD time out");
		sendInterstitialRequestResult(false);
	}
	
	
	/**
	 * Readiness is reported as a successful request result.
	 */
	private void sendReadyed()
	{
		sendInterstitialRequestResult(true);
	}

}
