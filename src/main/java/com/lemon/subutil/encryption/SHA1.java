package com.lemon.subutil.encryption;

import java.security.MessageDigest;

public class SHA1 {
	/** 40 lowercase hex characters of the SHA-1 of the UTF-8 bytes, "" when it cannot be made. */
	public static String SHA(String src) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(src.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xFF stops negative bytes from sign-extending. %02x pads, so 0x0a gives
				// "0a".
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
