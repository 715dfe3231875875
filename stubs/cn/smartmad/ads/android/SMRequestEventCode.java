/* Stand-in for the SmartMAD ad SDK (not available here): why a request failed. */
package cn.smartmad.ads.android;

public enum SMRequestEventCode
{
	INVALID_AD_SPACE_ID
}
