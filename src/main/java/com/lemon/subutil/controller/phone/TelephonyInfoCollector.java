/*
 * Reads TelephonyManager values through the application context into a PhoneInfo as soon as it is
 * built. getInfo hands back that snapshot and collects again only if the last attempt failed.
 * release drops both the context and the snapshot. Any exception during collection, such as a
 * missing permission, leaves info null.
 */
package com.lemon.subutil.controller.phone;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.lemon.subutil.adp.SubutilAdapterHelper;
import com.lemon.subutil.util.L;

import java.util.HashMap;
import java.util.Map;

/**
 * 收集手机信息
 *
 */
public final class TelephonyInfoCollector {

  private Context context;

  private PhoneInfo info;

  public TelephonyInfoCollector(Context context) {
    // Holding the application context keeps the collector from retaining the caller's Activity.
    this.context = context.getApplicationContext();
    collectInfo();
  }

  /**
   * 收集手机信息
   */
  private void collectInfo() {
    try {
      // A fresh PhoneInfo replaces any earlier one before reading.
      info = new PhoneInfo();
      Object ts = context.getSystemService(Context.TELEPHONY_SERVICE);
      // If the service is not a TelephonyManager, info stays a PhoneInfo with every field null.
      if (null != ts && ts instanceof TelephonyManager) {
        TelephonyManager telephonyManager = (TelephonyManager) ts;
        info.deviceId = telephonyManager.getDeviceId();
        info.networkCountryIso = telephonyManager.getNetworkCountryIso();
        info.networkOperator = telephonyManager.getNetworkOperator();
        // Numeric codes are stored as decimal strings, so a network type of 13 becomes "13".
        info.networkType = String.valueOf(telephonyManager.getNetworkType());
        info.simCountryIso = telephonyManager.getSimCountryIso();
        info.simOperator = telephonyManager.getSimOperator();
        info.simSerialNumber = telephonyManager.getSimSerialNumber();
        info.simState = String.valueOf(telephonyManager.getSimState());
        info.subscriberId = telephonyManager.getSubscriberId();
        info.isNetworkRoaming = String.valueOf(telephonyManager.isNetworkRoaming());
        CellLocation cellLocation = telephonyManager.getCellLocation();
        if (null != cellLocation && cellLocation instanceof GsmCellLocation) {
          info.cellType = "gsm";
          GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
          int cid = gsmCellLocation.getCid();
          int lac = gsmCellLocation.getLac();
          Map<String, String> cellGSMInfo = new HashMap<String, String>();
          cellGSMInfo.put("cid", String.valueOf(cid));
          cellGSMInfo.put("lac", String.valueOf(lac));
          info.cid = cellGSMInfo.get("cid");
          info.lac = cellGSMInfo.get("lac");
        } else if (null != cellLocation) {
          info.cellType = "cdma";
          Map<String, String> cdmaInfo = SubutilAdapterHelper.getCdmaCellInfo(cellLocation);
          info.baseStationId = cdmaInfo.get("baseStationId");
          info.baseStationLatitude = cdmaInfo.get("baseStationLatitude");
          info.baseStationLongitude = cdmaInfo.get("baseStationLongitude");
          info.networkId = cdmaInfo.get("networkId");
          info.systemId = cdmaInfo.get("systemId");

        }
      }
    } catch (Exception exception) {
      L.e("AdsMOGO SDK", "LocationManager err:" + exception);
      info = null;
    }
  }

  /**
   * 获取当前手机信息
   * @return  手机信息
   */
  public final PhoneInfo getInfo() {
    // After release the context is null, so collectInfo fails inside its try, logs and leaves info
    // null; getInfo then returns null.
    if (null == info) {
      collectInfo();
    }
    return info;
  }

  /**
   * 释放资源
   */
  public final void release() {
    context = null;
    info = null;
  }

}
