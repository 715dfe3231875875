/*
 * Loads the saved configuration for the current appid, ad type and country through
 * SplashScreen.loadConfigFromPrefs, which needs a live Activity from the config interface. On a
 * hit it attaches the browser list, adds the data to the config list and stores it in
 * SubutilConfigCenter.cacheById, so the in-memory source finds it next time; it then still asks
 * parentManager to load. On a miss it only asks parentManager. A missing interface, center, list
 * or Activity ends the call after a log line.
 */
package com.lemon.subutil.controller.adsmogoconfigsource.source;

import android.app.Activity;

import com.lemon.subutil.ads.SplashScreen;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigData;
import com.lemon.subutil.controller.adsmogoconfigsource.ConfigSourceLoader;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.util.L;

import java.lang.ref.WeakReference;

/**
 * 从本地存储中读取配置
 */
public final class RomConfigSource extends ConfigSourceLoader {

  public RomConfigSource(SubutilConfigInterface subutilConfigInterface) {
    super(subutilConfigInterface);
  }

  @Override
  public final void startGetInfo() {
    if (configInterface == null) {
      L.i("AdsMOGO SDK",
          "SubutilConfigRomSourceNormal refreshConfig adsMogoConfigInterface is null");
      return;
    }

    SubutilConfigCenter configCenter = configInterface.getSubutilConfigCenter();
    if (configCenter == null) {
      L.e("AdsMOGO SDK", "configCenter is null");
      return;
    }

    if (configCenter.adsMogoConfigDataList == null) {
      L.i("AdsMOGO SDK",
          "SubutilConfigRomSourceNormal refreshConfig adsMogoConfigDataList is null");
      return;
    }

    WeakReference<Activity> weakReference = configInterface.getActivityReference();
    if (null == weakReference) {
      L.e("AdsMOGO SDK", "weakReference is null");
      return;
    }

    Activity mContext = weakReference.get();
    if (mContext == null) {
      L.i("AdsMOGO SDK",
          "SubutilConfigRomSourceFast refreshConfig adsMogoLayout is null");
      return;
    }

    final String appkey = configCenter.getAppid();

    final int adType = configCenter.getAdType();

    final String countryCode = configCenter.getCountryCode();

    // The ad type is passed as its decimal string, so 2 becomes "2".
    SubutilConfigData extAdsMogoConfigData = SplashScreen.loadConfigFromPrefs(mContext, appkey, adType + "", countryCode);

    // All work below depends on a parent. With parentManager null, even a found config is neither
    // added to the list nor cached.
    if (parentManager != null) {
      if (extAdsMogoConfigData == null) {
        // 本地存储中配置不存在，从更低一级读取配置
        // 如果有
        L.i("AdsMOGO SDK", "rom is null");
        parentManager.startGetInfo();
      } else {
        // 本地存储中配置存在，加入配置列表并缓存到内存
        L.i("AdsMOGO SDK", "rom is no null");

        extAdsMogoConfigData.setMogoJs(SplashScreen
            .loadBrowserList(mContext));

        configCenter.adsMogoConfigDataList.addConfigData(extAdsMogoConfigData);

        final String key = appkey + adType + countryCode;

        SubutilConfigCenter.cacheById.put(key, extAdsMogoConfigData);

        // Called after a hit as well, so the lower source runs even when stored data was found.
        parentManager.startGetInfo();
      }
    }
  }


}
