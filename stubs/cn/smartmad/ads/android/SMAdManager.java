/* Stand-in for the SmartMAD ad SDK (not available here): global settings, which the stand-in
 * does not need. */
package cn.smartmad.ads.android;

import android.content.Context;

public class SMAdManager
{
	public static void setAdRefreshInterval(int seconds)
	{
	}

	public static void setChannelID(String channelId)
	{
	}

	public static void setApplicationId(Context context, String appId)
	{
	}

	public static void setDebugMode(boolean debug)
	{
	}
}
