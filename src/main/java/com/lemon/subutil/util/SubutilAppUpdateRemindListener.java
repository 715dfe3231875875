package com.lemon.subutil.util;

import com.lemon.subutil.model.obj.UpdateInfo;

/**
 * Gets the offered update instead of the SDK's update dialog.
 */
public interface SubutilAppUpdateRemindListener {
	/**
	 * Receives the offer read from the update server's JSON fields.
	 */
	void onAppUpdateRemindReturnedInfo(UpdateInfo info);
}
