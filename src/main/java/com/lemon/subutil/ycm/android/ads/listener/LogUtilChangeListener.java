/*
 * Callback with no arguments, invoked to signal that something has changed.
 */
package com.lemon.subutil.ycm.android.ads.listener;

public interface LogUtilChangeListener {

	public void onChanged();
	
}
