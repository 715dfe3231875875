/*
 * Third link of the express chain: asks the service through ConfigCallService, sending the
 * timestamp of the config already in the list, or "0" for splash. A returned config gets the
 * browser list, is cached in cacheById, and is either swapped into the list or appended. With no
 * result and an empty list, the request passes to the parent, the offline file source.
 */
package com.lemon.subutil.controller.adsmogoconfigsource.express;

import com.lemon.subutil.ads.SplashScreen;
import com.lemon.subutil.controller.adsmogoconfigsource.ConfigCallService;
import com.lemon.subutil.controller.adsmogoconfigsource.ConfigSourceLoader;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigData;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Extra;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilUtil;

public final class ExpressServiceSource extends ConfigSourceLoader
{
    public ExpressServiceSource(SubutilConfigInterface subutilConfigInterface)
    {
        super(subutilConfigInterface);
    }

    @Override
    public final void startGetInfo()
    {
        if (configInterface == null)
        {
            L.i("AdsMOGO SDK", "SubutilConfigServiceSource refreshConfig adsMogoConfigInterface is null");
        } else
        {
            SubutilConfigCenter adsmogoconfigcenter = configInterface.getSubutilConfigCenter();
            if (adsmogoconfigcenter == null)
            {
                L.e("AdsMOGO SDK", "configCenter is null");
            } else if (adsmogoconfigcenter.adsMogoConfigDataList == null)
            {
                L.i("AdsMOGO SDK", "SubutilConfigServiceSource refreshConfig configList is null");
            } else
            {
                String timestamp = "";
                // An empty list or a null extra leaves the timestamp empty; otherwise it comes
                // from getConfigData(false).
                if (adsmogoconfigcenter.adsMogoConfigDataList.size() > 0)
                {
                    Extra extra = adsmogoconfigcenter.adsMogoConfigDataList.getConfigData(false).getExtra();
                    if (extra != null)
                        timestamp = extra.timestamp;
                }
                // Splash always sends "0", even when the ROM link already added a stored config.
                if(adsmogoconfigcenter.getAdType() == 32)
                	timestamp = "0";
                L.i("AdsMOGO SDK","Config timeStamp is :"+timestamp);
                SubutilConfigData adsmogoconfigdata = (new ConfigCallService(configInterface, timestamp)).fetchConfig();
                if (adsmogoconfigdata != null)
                {
                    L.i("AdsMOGO SDK", "SubutilConfigCallService configData is not null");
                    String appid = adsmogoconfigcenter.getAppid();
                    int adType = adsmogoconfigcenter.getAdType();
                    String countryCode = adsmogoconfigcenter.getCountryCode();
                    adsmogoconfigdata.setMogoJs(SplashScreen.loadBrowserList(configInterface.getActivityReference().get()));
                    // Cached under the key ExpressRamSource reads, before the list is touched.
                    SubutilConfigCenter.cacheById.put(appid + adType + countryCode, adsmogoconfigdata);
                    // A splash answer that comes while splashWaiting is true and the list holds
                    // the ROM config replaces that config. Once ExpressRomTimerTask clears the
                    // flag, or for other types, the answer is appended.
                    if(adsmogoconfigcenter.getAdType() == 32 && SubutilUtil.splashWaiting && adsmogoconfigcenter.adsMogoConfigDataList.size() != 0){
                    	L.d("AdsMOGO SDK", "splash getinfo the service");
                    	adsmogoconfigcenter.adsMogoConfigDataList.updateConfigData(adsmogoconfigdata);
                    } else{
                	   L.d("AdsMOGO SDK", "splash getinfo the rom");
                       adsmogoconfigcenter.adsMogoConfigDataList.addConfigData(adsmogoconfigdata);
                    }
                } else
                {
                    L.i("AdsMOGO SDK", "SubutilConfigCallService configData is null");
                    // A failed fetch leaves an existing stored config in place; only an empty list
                    // falls through to the parent.
                    if (adsmogoconfigcenter.adsMogoConfigDataList.size() <= 0)
                        parentManager.startGetInfo();
                }
            }
        }
    }
}
