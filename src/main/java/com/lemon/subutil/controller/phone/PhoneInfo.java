/*
 * Holds one snapshot of telephony values, all as strings, plus an optional Location, and turns it
 * into a JSONObject. The public fields are filled by TelephonyInfoCollector. toJson writes a fixed
 * set of snake_case keys, nests the cell data by cellType and adds the location only when one is
 * set.
 */
package com.lemon.subutil.controller.phone;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机信息
 */
public final class PhoneInfo {

	/**
	 * IMEI
	 */
	public String deviceId;

	/**
	 * 注册网络所在的国家ISO代码
	 */
	public String networkCountryIso;

	/**
	 * 运营商代码
	 */
	public String networkOperator;

	/**
	 * 网络类型
	 */
	public String networkType;

	/**
	 * SIM卡国家ISO代码
	 */
	public String simCountryIso;

	/**
	 * SIM卡运营商代码
	 */
	public String simOperator;

	/**
	 * SIM卡串号
	 */
	public String simSerialNumber;

	/**
	 * SIM卡状态
	 */
	public String simState;

	/**
	 * IMSI
	 */
	public String subscriberId;

	/**
	 * 是否漫游
	 */
	public String isNetworkRoaming;

	/**
	 * 手机网络类型
	 */
	public String cellType;

	/**
	 * GSM
	 */
	public String cid;
	/**
	 * GSM
	 */
	public String lac;

	/**
	 * CDMA
	 */
	public String baseStationId;
	/**
	 * CDMA
	 */
	public String baseStationLatitude;
	/**
	 * CDMA
	 */
	public String baseStationLongitude;
	/**
	 * CDMA
	 */
	public String networkId;
	/**
	 * CDMA
	 */
	public String systemId;

	/**
	 * 位置信息
	 */
	public Location location;

	/**
	 * Protected on a final class, so instances can only be made inside this package.
	 */
	protected PhoneInfo() {

	}

	/**
	 * 将手机信息以JSON形式输出
	 *
	 * @return JSON对象
	 */
	public final JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			// org.json removes the key when the value is null, so unset fields are absent from the
			// output rather than written as null.
			json.put("device_id", deviceId);
			json.put("network_country_iso", networkCountryIso);
			json.put("network_operator", networkOperator);
			json.put("network_type", networkType);
			json.put("sim_country_iso", simCountryIso);
			json.put("sim_operator", simOperator);
			json.put("sim_serial_number", simSerialNumber);
			json.put("sim_state", simState);
			json.put("subscriber_id", subscriberId);
			json.put("is_network_roaming", isNetworkRoaming);
			json.put("cell_type", cellType);
			JSONObject cellLocation = new JSONObject();
			// cellType "gsm" writes cid and lac, and "cdma" writes the five base-station fields.
			// Any other value, null included, leaves cell_location as an empty object.
			if ("gsm".equals(cellType)) {
				cellLocation.put("cid", cid);
				cellLocation.put("lac", lac);
			} else if ("cdma".equals(cellType)) {
				cellLocation.put("base_station_id", baseStationId);
				cellLocation.put("base_station_latitude", baseStationLatitude);
				cellLocation.put("base_station_longitude", baseStationLongitude);
				cellLocation.put("network_id", networkId);
				cellLocation.put("system_id", systemId);
			}
			json.put("cell_location", cellLocation);
			// The location key is written only when a Location has been set.
			if (null != location) {
				JSONObject locationJson = new JSONObject();
				locationJson.put("accuracy", location.getAccuracy());
				locationJson.put("altitude", location.getAltitude());
				locationJson.put("bearing", location.getBearing());
				locationJson.put("extras", location.getExtras());
				locationJson.put("latitude", location.getLatitude());
				locationJson.put("longitude", location.getLongitude());
				locationJson.put("provider", location.getProvider());
				locationJson.put("speed", location.getSpeed());
				locationJson.put("time", location.getTime());
				json.put("location", locationJson);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
