/* Stand-in for the GDT ad SDK (not available here): banner size. */
package com.qq.e.ads.banner;

public enum ADSize
{
	BANNER
}
