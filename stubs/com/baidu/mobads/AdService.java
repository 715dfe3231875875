/* Stand-in for the Baidu ad SDK (not available here): builds a banner AdView in the parent and
 * requests it for the given ad place id. */
package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

public class AdService
{
	private AdView adView;

	public AdService(Context context, ViewGroup parent, ViewGroup.LayoutParams params,
			AdViewListener listener, AdSize size, String adPlaceId)
	{
		adView = new AdView(context);
		adView.listener = listener;
		parent.addView(adView, params);
		adView.request(adPlaceId);
	}

	public static void setChannelId(String id)
	{
	}

	/** Removes the banner and stops its callbacks. */
	public void destroy()
	{
		adView.listener = null;
		if (adView.getParent() != null)
			((ViewGroup) adView.getParent()).removeView(adView);
	}
}
