package com.lemon.subutil.encryption;

import com.lemon.subutil.util.SubutilUtilTool;

/**
 * Gives the same digest as SubutilUtilTool.md5Hex, which UpdateService uses to name downloaded
 * APKs.
 */
public class MD5 {
	/** 32 lowercase hex characters of the MD5 of the UTF-8 bytes. */
	public static String MD5Encode(String src) {
		return SubutilUtilTool.md5Hex(src);
	}
}
