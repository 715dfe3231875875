/* Stand-in for the GDT ad SDK (not available here): who integrates the SDK. */
package com.qq.e.ads.cfg;

public class SDKSrcConfig
{
	public static void setSdkSrc(String src)
	{
	}
}
