/*
 * Helpers for ad data: one reads a JSON string value, falling back to "", and the other decodes an
 * input stream into a bitmap.
 */
package com.lemon.subutil.ycm.android.ads.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;

public final class Utils {

    /**
     * 封装取值，取不到时返回空字符串
     */
    public static String getJsonValue(JSONObject jo, String keyName) {
    	String value = "";
    	try {
        	// getString throws for a missing key, and the catch then keeps the "" set above.
        	value = jo.getString(keyName);
        } catch (JSONException e) {
        }
    	return value;
    }

	/** 输入流转成图片, 流为null时返回null */
	public static Bitmap convertStreamToBitmap(InputStream in) {
		// decodeStream itself returns null for data it cannot decode.
		return in == null ? null : BitmapFactory.decodeStream(in);
	}
}
