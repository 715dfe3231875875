/*
 * Sends one statistics request described by a JSON string from the JavaScript interface. The JSON
 * gives url, method and optional headers and params. A "get" goes through the network helper, with
 * or without headers, and only its status code is logged. A "post" passes the raw header and param
 * arrays to the helper. Any other method sends nothing, and any parse or network exception is
 * printed and swallowed.
 */
package com.lemon.subutil.util;

import com.lemon.subutil.controller.SubutilNetWorkHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class JsStatRequest implements Runnable {
	
	private String json;
	
	public JsStatRequest(SubutilJavascriptInterface javascriptInterface, String json) {
		this.json = json;
	}

	@Override
    public final void run() {
		L.v("AdsMOGO SDK", "JS调用发送统计：  " + json);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			String url = jsonObject.getString("url");
			String method = jsonObject.getString("method");
			JSONArray headerArray = null;
			JSONArray paramArray = null;
			// Headers are optional: a missing or non-array key leaves headerArray null, which
			// selects the header-less GET call or passes null to the POST helper.
			try{
				headerArray = jsonObject.getJSONArray("headers");
			}catch (Exception e) {
			}
			if(method.equals("get")){
				int code = -1;
				if(headerArray != null && headerArray.length()>0){
					HashMap<String, String> headers = new HashMap<String, String>();
					for (int i = 0; i < headerArray.length(); i++) {
						JSONObject header = (JSONObject) headerArray.get(i);
						String name = header.getString("name");
						String value = header.getString("value");
						int encrypt = header.getInt("encrypt");
						int adtype = header.getInt("adType");
						// Only encrypt 1 changes the value. For adType 1 and 10 it is lowercased,
						// given a suffix and passed to convertToHex. For 6 it gets the suffix and
						// goes to encrypt without lowercasing. Any other adType keeps the raw
						// value.
						if(encrypt == 1){
							if(adtype == 1){
								value=SubutilUtilTool.convertToHex(value.toLowerCase()+"ENCRYPT_KEY_PLACEHOLDER");
							}else if(adtype == 6){
								value=SubutilUtilTool.encrypt(value+"ENCRYPT_KEY_PLACEHOLDER");
							}else if(adtype == 10){
								value=SubutilUtilTool.convertToHex(value.toLowerCase()+"ENCRYPT_KEY_PLACEHOLDER");
							}
						}
						// A repeated header name overwrites the earlier entry, so the last one
						// wins.
						headers.put(name, value);
					}
					SubutilNetWorkHelper adNetworkHelper = new SubutilNetWorkHelper();
					code = adNetworkHelper.getStatusCodeByGetType(url, headers);
				}else{
					SubutilNetWorkHelper adNetworkHelper = new SubutilNetWorkHelper();
					code = adNetworkHelper.getStatusCodeByGetType(url);
				}
				
				L.i("AdsMOGO SDK","JS get发送统计  "+url + "\n" + "code:" + code);
			}else if(method.equals("post")) {
				try{
					paramArray = jsonObject.getJSONArray("params");
				}catch (Exception e) {
				}
				SubutilNetWorkHelper adNetworkHelper = new SubutilNetWorkHelper();
				adNetworkHelper.executeJsPostType(url, headerArray,paramArray);
			} 
		} catch (Exception e) { 
			e.printStackTrace();
		} 
    }
}
