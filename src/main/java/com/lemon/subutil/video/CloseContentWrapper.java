/*
 * Supplies the fallback web page shown after an immediate close. PlayerHost.createView builds the
 * view and already starts loading it, so startContent has nothing to do.
 */
package com.lemon.subutil.video;

import android.app.Activity;
import android.view.View;

final class CloseContentWrapper extends SubutilVideoContentWrapper
{
	private CloseClickListener owner;

	CloseContentWrapper(CloseClickListener owner)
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
