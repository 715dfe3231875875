/*
 * Supplies the configuration from the process-wide cache SubutilConfigCenter.cacheById, keyed by
 * the appid, ad type and country code of the current config center. A cache hit is added to the
 * config center's data list. A miss hands the request to parentManager, the next source in the
 * chain.
 */
package com.lemon.subutil.controller.adsmogoconfigsource.source;

import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigData;
import com.lemon.subutil.controller.adsmogoconfigsource.ConfigSourceLoader;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.util.L;

/**
 * 从内存中读取配置
 */
public final class RamConfigSource extends ConfigSourceLoader {

  public RamConfigSource(SubutilConfigInterface subutilConfigInterface) {
    super(subutilConfigInterface);
  }

  @Override
  public final void startGetInfo() {
    if (null == configInterface) {
      L.i("AdsMOGO SDK",
          "SubutilConfigRamSourceNormal refreshConfig adsMogoLayout is null");
      return;
    }

    SubutilConfigCenter configCenter = configInterface.getSubutilConfigCenter();
    if (null == configCenter) {
      L.e("AdsMOGO SDK", "configCenter is null");
      return;
    }

    SubutilConfigData extAdsMogoConfigData = null;
    // An empty cache skips building the key and counts as a miss.
    if (SubutilConfigCenter.cacheById.size() > 0) {
      final String appkey = configCenter.getAppid();

      final int adType = configCenter.getAdType();

      final String countryCode = configCenter.getCountryCode();

      // Plain concatenation: appid "abc", adType 2 and country "cn" give "abc2cn". The other
      // sources write the cache with the same formula, so all three must stay in step.
      final String key = appkey + adType + countryCode;

      extAdsMogoConfigData = SubutilConfigCenter.cacheById.get(key);
    }

    if (null == extAdsMogoConfigData) {
      L.i("AdsMOGO SDK", "ram is null");
      if (null != parentManager) {
        // 内存中没有配置，从更低一级读取配置( 如果有)
        parentManager.startGetInfo();
      }
    } else {
      // 内存中有配置，加入配置列表
      L.i("AdsMOGO SDK", "ram is no null");
      // A hit with no data list is dropped, and the parent is not asked.
      if (null != configCenter.adsMogoConfigDataList) {
        configCenter.adsMogoConfigDataList.addConfigData(extAdsMogoConfigData);
      }
    }
  }


}
