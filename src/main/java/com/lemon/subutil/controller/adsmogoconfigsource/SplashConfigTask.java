/*
 * Timer task that gives the deferred report for a splash request with stored config, reaching the
 * loader through the ConfigRefreshTask that scheduled it, and then cancels the loader's refresh
 * timer.
 */
package com.lemon.subutil.controller.adsmogoconfigsource;

import com.lemon.subutil.util.CrashHandler;
import com.lemon.subutil.util.L;

import java.util.TimerTask;

final class SplashConfigTask extends TimerTask {

	private ConfigRefreshTask refresher;
	
	SplashConfigTask(ConfigRefreshTask configrefreshtask){
		refresher = configrefreshtask;
	}

	@Override
	public void run() {
            L.d("AdsMOGO SDK", "get splash config ok");
            L.d("AdsMOGO SDK", "configList size:" + refresher.owner.configCenter.adsMogoConfigDataList.size());
            // The list may now hold the stored config or the service's replacement; an empty list
            // means splash got no info.
            if (refresher.owner.configCenter.adsMogoConfigDataList.size() > 0)
            {
                refresher.owner.cancelGetInfoTimer();
                refresher.owner.configInterface.isReadyLoadAd();
                L.d("AdsMOGO SDK", "crash cl:" + refresher.owner.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cl);
                if (refresher.owner.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cl)
                    CrashHandler.getInstance(refresher.owner.activity.getApplicationContext(), refresher.owner.configCenter.getAppid());
            } else{
            	refresher.owner.configInterface.isSplashNotGetInfo();
            }        	
            // Cancels the whole timer, so refreshTimer rejects any later schedule call.
            refresher.owner.refreshTimer.cancel();		
	}
}
