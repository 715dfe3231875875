/*
 * First link of the express chain: looks for config in the static cacheById map under app id + ad
 * type + country code, so "abc" + 2 + "cn" gives "abc2cn". A hit is added to the config center's
 * list; a miss, including an empty map, is passed to the parent link. A missing interface or
 * config center ends the request with only a log.
 */
package com.lemon.subutil.controller.adsmogoconfigsource.express;

import com.lemon.subutil.controller.adsmogoconfigsource.ConfigSourceLoader;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigData;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.util.L;

public final class ExpressRamSource extends ConfigSourceLoader
{
    public ExpressRamSource(SubutilConfigInterface subutilConfigInterface)
    {
        super(subutilConfigInterface);
    }

    @Override
    public final void startGetInfo()
    {
        SubutilConfigData adsmogoconfigdata = null;
        if (configInterface == null)
        {
            L.i("AdsMOGO SDK", "SubutilConfigRamSourceFast refreshConfig adsMogoLayout is null");
        } else
        {
            SubutilConfigCenter adsmogoconfigcenter = configInterface.getSubutilConfigCenter();
            if (adsmogoconfigcenter == null)
            {
                L.e("AdsMOGO SDK", "configCenter is null");
            } else
            {
                // The size check skips the lookup when nothing is cached yet, leaving the data
                // null.
                if (SubutilConfigCenter.cacheById.size() > 0)
                {
                    L.i("AdsMOGO SDK", "ramConfig size > 0");
                    String appid = adsmogoconfigcenter.getAppid();
                    int adType = adsmogoconfigcenter.getAdType();
                    String countryCode = adsmogoconfigcenter.getCountryCode();
                    adsmogoconfigdata = SubutilConfigCenter.cacheById.get(appid + adType + countryCode);
                }
                if (adsmogoconfigdata == null)
                {
                    L.i("AdsMOGO SDK", "ram is null");
                    if(parentManager != null)
                        parentManager.startGetInfo();
                } else
                {
                    L.i("AdsMOGO SDK", "ram is not null");
                    // With a null list the hit is dropped and the parent is not asked.
                    if (adsmogoconfigcenter.adsMogoConfigDataList != null)
                    {
                        adsmogoconfigcenter.adsMogoConfigDataList.addConfigData(adsmogoconfigdata);
                        // Clearing the parent keeps any later miss on this instance from falling
                        // through.
                        parentManager = null;
                    }
                }
            }
        }
    }
}
