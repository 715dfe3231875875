package com.lemon.subutil.support.codec.binary.text.encoding;

import com.lemon.subutil.encryption.EtmobBase64;

public class ByteEncoder {
	/** Base64 text of the bytes; flags as in android.util.Base64. */
	public static String encodeToString(byte[] input, int flags) {
		return EtmobBase64.encodeToString(input, flags);
	}
}
