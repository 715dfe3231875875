package com.lemon.subutil.encryption;

import android.util.Base64;

/**
 * Passes straight through to android.util.Base64.
 */
public class EtmobBase64 {
	/** Base64 text of the bytes; flags as in android.util.Base64. */
	public static String encodeToString(byte[] input, int flags) {
		return Base64.encodeToString(input, flags);
	}
}
