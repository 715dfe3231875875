/*
 * Builds and sends one audience report for an app id. sendAudience first reads a mark from
 * SubutilUtilTool. When location is enabled in config, it reads the last known location, stores it
 * on the config data and, if the mark is non-zero, reverse-geocodes it into a country code and a
 * province-city name. It then gathers device, app and network details and sends them as query
 * parameters to a randomly chosen domain, again only when the mark is non-zero. Results go into
 * the shared config data, not into return values.
 */
package com.lemon.subutil.natives.audience;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import com.lemon.subutil.natives.config.HttpRequester;
import com.lemon.subutil.natives.config.SubutilNativeConfigData;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilRequestDomain;
import com.lemon.subutil.util.SubutilUtilTool;

import java.net.URLEncoder;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Native audience sender
 * 
 *
 */
public final class AudienceSender {
	
	private SubutilNativeConfigData configData;
	private Context context;
	
	public AudienceSender(SubutilNativeConfigData configData, Context context) {
		this.configData = configData;
		this.context = context;
	}

    /**
	 * 根据经度与纬度信息解析出城市以省份
	 * 
	 *			googleMaps返回的经纬度信息json格式解析
	 *			取城市名 如：北京, 与省份名 如：广东
	 * 
	 */
	private static String parseCity(String input) {
		// Reads only the first result's address_components and checks only the first type of each
		// component; the last locality and the last administrative_area_level_1 win. Example: a
		// locality "B" and a level-1 area "A" give "A,B". If either is missing, or any JSON error
		// occurs, the result is "".
		JSONObject root;
		String city = "";
        String provinces = "";
		try {
			root = new JSONObject(input);
			JSONArray results = root.getJSONArray("results");
			JSONArray address_components = results.getJSONObject(0)
					.getJSONArray("address_components");
			for (int i = 0; i < address_components.length(); i++) {
				JSONObject obj = address_components.getJSONObject(i);
				JSONArray types = obj.getJSONArray("types");
				String type = types.getString(0);
				if (type.equals("locality")) {
					city = obj.getString("long_name");
				} else if (type.equals("administrative_area_level_1")) {
                    provinces = obj.getString("long_name");
                }
			}
		} catch (JSONException e) {
			L.e("AdsMOGO SDK", "Caught JSONException in parseCityJsonString()", e);
			return "";
		}

		// 取得地址信息失败，直接返回空字符串
		if (TextUtils.isEmpty(city) || TextUtils.isEmpty(provinces)) {
			return "";
		}

        return provinces + "," + city;
	}

    /**
     * 解析出国家代码
     */
    private static String parseCountryCode(String input) {
        // Takes short_name from each component whose second type is "political"; a later match
        // overwrites an earlier one. Example: types ["country","political"] with short_name "CN"
        // gives "cn". Components with a single type are skipped, and a JSON error gives "".
        JSONObject root = null;
        String countryCode = "";

        try {
            root = new JSONObject(input);
            JSONArray results = root.getJSONArray("results");
            JSONArray address_components = results.getJSONObject(0).getJSONArray("address_components");
            for (int i = 0; i < address_components.length(); i++) {
                JSONObject obj = address_components.getJSONObject(i);
                JSONArray types = obj.getJSONArray("types");
                if (types.length() > 1) {
                    // 检索name field of political的short_name
                    if (types.getString(1).equals("political")) {
                        countryCode = obj.getString("short_name");
                    }
                }
            }
        } catch (JSONException e) {
            L.e("AdsMOGO SDK", "Caught JSONException in parseCityJsonString()", e);
            return "";
        }

        if (TextUtils.isEmpty(countryCode)) {
            return "";
        }

        return countryCode.toLowerCase();
    }

    /**
     * Makes its network calls on the calling thread; AudienceTask runs it from the TaskScheduler.
     */
    public final void sendAudience(String aid) {
        L.d_developer("AdsMOGO SDK", "sendAudiance start");
        // The returned mark gates the geocoding request and the final report. When location is
        // enabled, the location itself is read and stored even if the mark is 0.
        int audienceFlag = SubutilUtilTool.checkAndUpdateMark(context, aid);

        boolean locationOn = false;
        Integer flags = configData.getExtra().locationOn;

        // flags is an Integer, so this comparison unboxes it. A null value throws
        // NullPointerException here, outside the try below.
        if (flags == 1) {
            locationOn = true;
        }

        // 获取经纬度，并且获取详细地址
        StringBuilder addressInfoBuilder = null;
        if (locationOn) {
            try {
                // 获取经纬度
                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // Tries the GPS provider first and falls back to the network provider. Any
                // exception, such as a SecurityException without location permission, is caught
                // below and only logged.
                Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (location == null) {
                    L.w("AdsMOGO SDK", "location is null");
                } else {
                    StringBuilder locInfo = new StringBuilder();
                    String latitude = String.valueOf(location.getLatitude());
                    String longitude = String.valueOf(location.getLongitude());
                    locInfo.append(latitude).append(",").append(longitude);
                    String latitudeAndlongitude = locInfo.toString();
                    L.i("AdsMOGO SDK", "Location success latitudeAndlongitude-->" + latitudeAndlongitude);
                    // Stored as "lat,lon"; for example, 39.9 and 116.4 give "39.9,116.4".
                    configData.setLatitudeAndlongitude(latitudeAndlongitude);

                    // 获取详细地址
                    if (audienceFlag != 0) {
                        addressInfoBuilder = new StringBuilder();
                        addressInfoBuilder.append("https://maps.google.com/maps/api/geocode/json?latlng=")
                                .append(latitudeAndlongitude)
                                .append("&sensor=false&language=zh-cn");
                        String place = addressInfoBuilder.toString();
                        HttpRequester httpRequester = new HttpRequester(5000);
                        String content = httpRequester.getContent(place);
                        if (TextUtils.isEmpty(content)) {
                            L.e("AdsMOGO SDK", "adsmogo geocode fail");
                        } else {
                            // Both parsers read the same response. An empty parse result leaves
                            // any country code or city from an earlier run on the config data.
                            String country = parseCountryCode(content);
                            if (!TextUtils.isEmpty(country)) {
                                configData.setCountryCode(country);
                            }

                            // 获取省份和城市
                            content = parseCity(content);
                            if (!TextUtils.isEmpty(content))
                                configData.setCityName(content);
                        }
                    }
                }
            } catch(Exception e) {
                L.w("AdsMOGO SDK", "startLocationAndGeocode is Exception", e);
            }
        }
        // 获取详细地址end

        List domains = SubutilRequestDomain.getThirdDomains();
        // Picks one domain at random. An empty list makes nextInt(0) throw
        // IllegalArgumentException, which is not caught here.
        String randomDomain = (String) domains.get(new Random().nextInt(domains.size()));

        // device id
        String deviceID = GetUserInfo.getDeviceID(context);

        // package name
        String packageName = GetUserInfo.getPackageName(context);

        // user version
        String userVersion = GetUserInfo.getVersionName(context);

        // num version
        int versionCode = GetUserInfo.getVersionCode(context);

        // network type
        String networkType = GetUserInfo.getNetworkType(context);

        // operators isp
        String operators = GetUserInfo.getOperators(context);

        //os version
        String osVersion = URLEncoder.encode(Build.VERSION.RELEASE);

        // device type
        String deviceType = URLEncoder.encode(Build.MODEL);

        // device screen size
        String screenSize = GetUserInfo.getScreenSize(context);

        GetUserInfo.GetxCxPxUxIxnxfxox();

        String memeoryInfoString = GetUserInfo.getMemoryInfo(context);
        // May be null or a value set by geocoding in this or an earlier run; String.format writes
        // null as the text "null".
        String countryCode = configData.getCountryCode();

        // city
        if (configData.getCityName() != null) {
            configData.getCityName();
        }

        // latitude and longitude
        if (configData.getLatitudeAndlongitude() != null) {
            configData.getLatitudeAndlongitude();
        }

        // Has fourteen %s slots, filled in order from urlArgs. Only the OS version and device
        // model were URL-encoded above; the other values go in as returned.
        String audienceUrlFormat = "https://cfg." + SubutilRequestDomain.getSecondDomain() + randomDomain + "/Audiance.ashx?aid=%s&uid=%s&vr=%s&pn=%s&uv=%s&uc=%s&nt=%s&mn=%s&os=%s&dn=%s&si=%s&ra=%s&cn=%s&utdid=%s";

        if (audienceFlag != 0) {
            // utdid
            String utdid = GetUserInfo.getUtdid(context);

            Object[] urlArgs = {aid, deviceID, "1.6.4", packageName, userVersion, versionCode + "", networkType, operators, osVersion, deviceType, screenSize, memeoryInfoString, countryCode, utdid};
            String audienceUrl = String.format(audienceUrlFormat, urlArgs);
            HttpRequester requester = new HttpRequester();
            L.d("AdsMOGO SDK", audienceUrl);
            // Only the status code is used, and only for logging. A failed request is not retried,
            // and nothing is returned to the caller.
            int statusCode = requester.getStatusCode(audienceUrl);
            L.d_developer("AdsMOGO SDK", "sendAudiance finish status code-->" + statusCode);
        } else {
            L.d_developer("AdsMOGO SDK", "Do not send audianceUrl");
        }
    }
}
