/*
 * Banner adapter for the SmartMAD SDK. handle resolves the host activity and config center and
 * reads AppID and AdSpaceID from the ration key JSON. For ad type 2 it configures SMAdManager and
 * builds an SMAdBannerView with this class as its listener. Receipt, failure and timeout all go
 * through sendResult, which stops the timer and hands the outcome to the core listener at most
 * once.
 */
package com.lemon.subutil.adp.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import cn.smartmad.ads.android.SMAdBannerListener;
import cn.smartmad.ads.android.SMAdBannerView;
import cn.smartmad.ads.android.SMAdManager;
import cn.smartmad.ads.android.SMRequestEventCode;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.SubutilCore;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SmartMADAdapter extends SubutilAdapter implements SMAdBannerListener
{
	
	private Activity activity;
	private SubutilConfigInterface adsMogoConfigInterface;
	private SubutilConfigCenter configCenter;
	private SMAdBannerView adView;
	private String AppID = null;
	private String AdSpaceID = null;

	public SmartMADAdapter(SubutilConfigInterface adsMogoConfigInterface,Ration ration) 
	{
		super(adsMogoConfigInterface, ration);
	}

	@Override
	public void finish() 
	{
		// Dropping the view means a later requestTimeOut reports a null view.
		this.adView = null;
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
		// The activity comes through a chain of weak references; if any link is missing or
		// collected, handle returns without reporting anything.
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
			// The ration key must be JSON holding both AppID and AdSpaceID; bad JSON or a missing
			// field throws and is reported as a failed request.
			JSONObject ration_key = new JSONObject(getRation().key);
			AppID = ration_key.getString("AppID");
			AdSpaceID = ration_key.getString("AdSpaceID");
		} catch (Exception e) 
		{
			L.e("AdsMOGO SDK", "smartMad get key err:"+e);
			sendResult(false,null);
			return;
		}
		//type banner
		if(configCenter.getAdType() == 2)
		{
			startTimer();
			try 
			{
				L.d("AdsMOGO SDK", "smartMad request");
				SMAdManager.setAdRefreshInterval(1); 
				SMAdManager.setChannelID("adsmogo");
				SMAdManager.setApplicationId(activity, AppID);
				SMAdManager.setDebugMode(getRation().testmodel);
				int bannerSize = 0;
				// Size mapping: config size 1 gives SDK size 8, 2 gives 9 and 3 gives 0. Size 0
				// gives 0 only when other sizes are allowed, otherwise the request fails. Any
				// other value keeps the default 0.
				if (configCenter.getAdSize() == 0)
				{
					if(adsMogoConfigInterface.getIsOtherSizes())
					{
						bannerSize = 0;
					}else 
					{
						sendResult(false, adView);
						return;
					}
				}
				else if(configCenter.getAdSize() ==1){
					bannerSize = 8;
				}else  if(configCenter.getAdSize() ==2){
					bannerSize = 9;
				}else  if(configCenter.getAdSize() ==3){
					bannerSize = 0;
				}
				// Built with this adapter as its listener, so results arrive through onReceivedAd
				// or onFailedToReceiveAd.
				adView = new SMAdBannerView(activity, AdSpaceID, bannerSize);
				adView.setSMAdBannerListener(this);
			} catch (Exception e) 
			{
				L.e("AdsMOGO SDK", "smartMad err :"+e);
				e.printStackTrace();
				sendResult(false,adView);
				return;
			}
			
		}else
		{
			//non support type
			L.e("AdsMOGO SDK", "nonsupport type");
			sendResult(false,null);
		}
	}

	@Override
	public void onAppResumeFromAd(SMAdBannerView bannerView) 
	{
		
	}

	@Override
	public void onAppSuspendForAd(SMAdBannerView bannerView) 
	{
		
	}

	@Override
	public void onAttachedToScreen(SMAdBannerView bannerView,
			SMRequestEventCode eventCode) 
	{
		
	}

	@Override
	public void onClickedAd() 
	{
		L.d("AdsMOGO SDK", "SmartMAD banner onClickedAd");
		// The core is weakly held; if it is absent or collected, the click is not counted.
		if(adsMogoCoreReference !=null)
		{
			SubutilCore subutilCore = adsMogoCoreReference.get();
			if (subutilCore != null) 
			{
				subutilCore.countClick(getRation());
			}
		}
	}

	@Override
	public void onClosedAdExpand(SMAdBannerView bannerView) 
	{
		
	}

	@Override
	public void onDetachedFromScreen(SMAdBannerView bannerView) 
	{
		
	}

	@Override
	public void onExpandedAd(SMAdBannerView bannerView) 
	{
		
	}

	@Override
	public void onFailedToReceiveAd(SMAdBannerView bannerView,
			SMRequestEventCode errorCode) 
	{
		L.e("AdsMOGO SDK", "smartMad Failed SMRequestErrorCode:"+errorCode);
		sendResult(false,bannerView);
	}

	@Override
	public void onLeaveApplication(SMAdBannerView bannerView) 
	{
		
	}

	@Override
	public void onReceivedAd(SMAdBannerView bannerView) 
	{
		L.d_developer("AdsMOGO SDK","smartMad banner Succeed");
		sendResult(true,bannerView);
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK","SmartMAD time out");
		// Reports failure with the stored view, which is still null if handle stopped before
		// building it.
		sendResult(false,adView);
	}
	
	/**
	 * Single exit for every outcome. It stops the timer, then drops the result if the activity is
	 * gone or finishing, or if the core listener is null, as it is after any earlier result.
	 * Failure passes the view to requestAdFail. Success passes the constant 26 with wrap-content
	 * sizes for type 2, uses the two-argument form for type 128 and sends nothing for other types.
	 * The listener is then nulled, so a timeout arriving after onReceivedAd finds it null and
	 * returns.
	 */
	private void sendResult(boolean isSuccess,ViewGroup viewGroup)
	{
		shoutdownTimer();
		if (activity == null || activity.isFinishing()) 
		{
			return;
		}
		if (adsMogoCoreListener == null) 
		{
			return;
		}
		if (isSuccess == false) 
		{
			adsMogoCoreListener.requestAdFail(viewGroup);
		}else
		{
			if (configCenter.getAdType() == 2)
			{
				adsMogoCoreListener.requestAdSuccess(viewGroup, 26,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			}else if (configCenter.getAdType() == 128)
			{
				adsMogoCoreListener.requestAdSuccess(viewGroup, 26);
			}
		}
		adsMogoCoreListener = null;
	}

}
