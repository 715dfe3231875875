package com.lemon.play.cavern;

import android.view.ViewGroup;

import com.lemon.subutil.splash.SubutilSplashListener;

/* The launch splash is over, shown or not: its container leaves the table. */
class SplashEndListener implements SubutilSplashListener
{
	final ViewGroup container;

	SplashEndListener(ViewGroup container)
	{
		this.container= container;
	}

	public void onSplashSucceed()
	{
	}

	public void onSplashError(String msg)
	{
		onSplashClose();
	}

	public void onSplashClose()
	{
		// The parent check makes a second close, or a close after an error, do nothing.
		if(null != container.getParent())
		{
			((ViewGroup)container.getParent()).removeView(container);
		}
	}
}
