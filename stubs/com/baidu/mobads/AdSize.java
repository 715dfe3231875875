/* Stand-in for the Baidu ad SDK (not available here): banner size. */
package com.baidu.mobads;

public enum AdSize
{
	Banner
}
