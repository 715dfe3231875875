/*
 * Second link of the express chain: loads config stored in preferences through SplashScreen for
 * the current app id, ad type and country code. A miss clears SubutilUtil.hasRomConfig and passes
 * the request to the parent at once. A hit sets the flag, attaches the browser list, adds the data
 * to the config center's list and to cacheById, and schedules an ExpressRomRunnable so the parent
 * still runs. For splash, a hit also starts a one second ExpressRomTimerTask that clears
 * SubutilUtil.splashWaiting.
 */
package com.lemon.subutil.controller.adsmogoconfigsource.express;

import android.app.Activity;

import com.lemon.subutil.ads.SplashScreen;
import com.lemon.subutil.controller.adsmogoconfigsource.ConfigSourceLoader;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigData;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilUtil;
import com.lemon.subutil.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public final class ExpressRomSource extends ConfigSourceLoader
{

	/**
	 * ExpressRomTimerTask cancels this timer through this field after its single run.
	 */
	Timer timer = new Timer();
	private TimerTask timerTask = null;
    public ExpressRomSource(SubutilConfigInterface subutilConfigInterface)
    {
        super(subutilConfigInterface);
    }

    @Override
    public final void startGetInfo()
    {
        // Any missing piece (interface, config center, list, activity reference or activity) ends
        // the request with a log, without asking the parent.
        if (configInterface == null)
        {
            L.i("AdsMOGO SDK", "SubutilConfigRomSourceFast refreshConfig adsMogoConfigInterface is null");
        } else
        {
            SubutilConfigCenter adsmogoconfigcenter = configInterface.getSubutilConfigCenter();
            if (adsmogoconfigcenter == null)
            {
                L.e("AdsMOGO SDK", "configCenter is null");
            } else
            if (adsmogoconfigcenter.adsMogoConfigDataList == null)
            {
                L.i("AdsMOGO SDK", "SubutilConfigRomSourceFast refreshConfig adsMogoConfigDataList is null");
            } else
            {
                WeakReference weakreference = configInterface.getActivityReference();
                if (weakreference == null)
                {
                    L.e("AdsMOGO SDK", "weakReference is null");
                } else
                {
                    Activity activity = (Activity)weakreference.get();
                    if (activity == null)
                    {
                        L.i("AdsMOGO SDK", "SubutilConfigRomSourceFast refreshConfig adsMogoLayout is null");
                    } else
                    {
                        String appid = adsmogoconfigcenter.getAppid();
                        int adType = adsmogoconfigcenter.getAdType();
                        String countryCode = adsmogoconfigcenter.getCountryCode();
                        SubutilConfigData adsmogoconfigdata = SplashScreen.loadConfigFromPrefs(activity, appid, "" + adType, countryCode);
                        if (adsmogoconfigdata == null)
                        {
                            L.i("AdsMOGO SDK", "rom is null");
                            // ConfigRefreshTask reads this flag after the chain returns to choose
                            // between the delayed splash report and the immediate one.
                            SubutilUtil.hasRomConfig = false;
                            if (parentManager != null)
                                parentManager.startGetInfo();
                        } else
                        {
                        	SubutilUtil.hasRomConfig = true;
                        	// The timer starts before the data is added, so the splash window
                        	// begins here.
                        	if(adsmogoconfigcenter.getAdType() == 32){
                        		timerTask = new ExpressRomTimerTask(this);
                        		timer.schedule(timerTask, 1000);
                        	}
                            L.i("AdsMOGO SDK", "rom not is null");
                            // The browser list is attached before the data is shared through the
                            // list and cacheById.
                            adsmogoconfigdata.setMogoJs(SplashScreen.loadBrowserList(activity));
                            adsmogoconfigcenter.adsMogoConfigDataList.addConfigData(adsmogoconfigdata);
                            // Same key ExpressRamSource reads, e.g. "abc" + 32 + "cn" gives
                            // "abc32cn".
                            SubutilConfigCenter.cacheById.put(appid + adType + countryCode, adsmogoconfigdata);
                            TaskScheduler scheduler = configInterface.getScheduler();
                            // Without a scheduler the parent is not asked after a hit, so the
                            // stored config stands alone.
                            if (scheduler != null)
                                scheduler.scheduleTask(new ExpressRomRunnable(this, adsmogoconfigdata.getExtra().timestamp, this), 0, TimeUnit.SECONDS);
                        }
                    }
                }
            }
        }
    }
}
