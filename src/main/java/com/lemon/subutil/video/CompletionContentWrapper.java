/*
 * Supplies the fallback web page shown after the video plays to the end. PlayerHost.createView
 * builds the view and starts loading it, so startContent stays empty.
 */
package com.lemon.subutil.video;

import android.app.Activity;
import android.view.View;

final class CompletionContentWrapper extends SubutilVideoContentWrapper
{
	private CompletionListener owner;

	CompletionContentWrapper(CompletionListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final View getContentView(Activity activity)
	{
		return owner.manager.host.createView(activity, owner.manager.fallbackUrl, owner.manager.autoPlay);
	}

	@Override
	public final void startContent(Activity activity)
	{
	}
}
