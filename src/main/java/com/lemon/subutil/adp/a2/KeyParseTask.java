/*
 * Parses the ration key as a JSON object with "appid" and "appsecret", stores them in
 * adapter.appKeys and then starts the ad request through requestAdFromXuXu. An empty value, a
 * missing field or malformed JSON reports failure through sendAdResult(false, null) instead.
 */
package com.lemon.subutil.adp.a2;

import android.text.TextUtils;

import com.lemon.subutil.util.L;

import org.json.JSONObject;

/**
 * 用于Key的解析，以JSON的形式
 * */
final class KeyParseTask implements Runnable {
    private AXdXuXuAdapter adapter;//持有XuXu的适配器

    KeyParseTask(AXdXuXuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        try {
            JSONObject obj = new JSONObject(adapter.getRation().key);
            String appId = obj.getString("appid");
            String appSecret = obj.getString("appsecret");
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret)) {
                // appKeys is set before the request starts, with the app ID at index 0 and the
                // secret at index 1.
                adapter.appKeys = new String[]{appId, appSecret};
                adapter.requestAdFromXuXu();
            } else {
                L.e("AdsMOGO SDK", "get key err");
                adapter.sendAdResult(false, null);
            }
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "get key err");
            adapter.sendAdResult(false, null);
        }
    }
}
