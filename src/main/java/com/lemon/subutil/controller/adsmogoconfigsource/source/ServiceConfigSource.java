/*
 * Fetches the configuration from the server through ConfigCallService, passing the timestamp of
 * the config already in the list, or an empty string if there is none. A returned config gets the
 * browser list attached and is cached in SubutilConfigCenter.cacheById under appid + ad type +
 * country code. It is then handed to the list through updateConfigData. If nothing comes back,
 * parentManager is asked only when the list is still empty, so data from earlier sources is kept
 * as it is.
 */
package com.lemon.subutil.controller.adsmogoconfigsource.source;

import com.lemon.subutil.ads.SplashScreen;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigData;
import com.lemon.subutil.controller.adsmogoconfigsource.ConfigCallService;
import com.lemon.subutil.controller.adsmogoconfigsource.ConfigSourceLoader;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Extra;
import com.lemon.subutil.util.L;

/**
 * 从服务器读取配置
 *
 */
public final class ServiceConfigSource extends ConfigSourceLoader {

  public ServiceConfigSource(SubutilConfigInterface subutilConfigInterface) {
    super(subutilConfigInterface);
  }

  @Override
  public final void startGetInfo() {
    if (null == configInterface) {
      L.i("AdsMOGO SDK",
          "SubutilConfigServiceSource refreshConfig adsMogoConfigInterface is null");
      return;
    }

    SubutilConfigCenter configCenter = configInterface.getSubutilConfigCenter();
    if (null == configCenter) {
      L.e("AdsMOGO SDK", "configCenter is null");
      return;
    }

    if (null == configCenter.adsMogoConfigDataList) {
      L.i("AdsMOGO SDK",
          "SubutilConfigServiceSource refreshConfig configList is null");
      return;
    }

    // Stays empty when the list has no entries or the current entry has no Extra.
    String curTiemstamp = "";
    if (configCenter.adsMogoConfigDataList.size() > 0) {
      Extra extra = configCenter.adsMogoConfigDataList.getConfigData(false).getExtra();
      if (null != extra) {
        curTiemstamp = extra.timestamp;
      }
    }
    L.i("AdsMOGO SDK", "Config timeStamp is :" + curTiemstamp);

    // fetchConfig's result is used in this same call, so this method waits for it to finish.
    SubutilConfigData extAdsMogoConfigData = new ConfigCallService(configInterface, curTiemstamp)
        .fetchConfig();
    if (null != extAdsMogoConfigData) {
      L.i("AdsMOGO SDK", "SubutilConfigCallService configData is not null");

      final String appkey = configCenter.getAppid();

      final int adType = configCenter.getAdType();

      final String countryCode = configCenter.getCountryCode();

      extAdsMogoConfigData.setMogoJs(SplashScreen.loadBrowserList(
          configInterface.getActivityReference().get()));

      final String key = appkey + adType + countryCode;

      SubutilConfigCenter.cacheById.put(key, extAdsMogoConfigData);

      // updateConfigData is used here, while the cache and stored sources call addConfigData.
      configCenter.adsMogoConfigDataList.updateConfigData(extAdsMogoConfigData);

    } else {
      L.i("AdsMOGO SDK", "SubutilConfigCallService configData is null");
      // A list already filled by the cache or stored source ends the chain here.
      if (configCenter.adsMogoConfigDataList.size() <= 0) {
        //step to nextconfigsource
        parentManager.startGetInfo();
      }
    }
  }


}
