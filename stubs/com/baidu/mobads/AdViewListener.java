/* Stand-in for the Baidu ad SDK (not available here): banner listener. */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener
{
	void onAdClick(JSONObject info);

	void onAdFailed(String reason);

	void onAdReady(AdView adView);

	void onAdShow(JSONObject info);

	void onAdSwitch();
}
