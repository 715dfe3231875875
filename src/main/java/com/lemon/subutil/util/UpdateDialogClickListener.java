/*
 * Handles the update button of the dialog built by UpdateRemindHandler. It toasts the app name in
 * quotes followed by the downloadingText that handler set, then starts UpdateService with the
 * title, download link and promptInstall 1 as extras.
 */
package com.lemon.subutil.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.lemon.subutil.controller.service.UpdateService;
import com.lemon.subutil.model.obj.UpdateInfo;

final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
	private UpdateRemindHandler remindHandler;
	private UpdateInfo updateInfo;

	UpdateDialogClickListener(UpdateRemindHandler updateRemindHandler, UpdateInfo updateinfo) {
		this.remindHandler = updateRemindHandler;
		this.updateInfo = updateinfo;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Toast.makeText(remindHandler.remind.activity, "\"" + updateInfo.appName + "\"" + remindHandler.remind.downloadingText, Toast.LENGTH_SHORT).show();
		// The dialog and which arguments are not used; every click routed here starts the
		// download.
		Intent intent = new Intent(remindHandler.remind.activity, UpdateService.class);
		intent.putExtra("mogo_title", updateInfo.appName);
		intent.putExtra("mogo_link", updateInfo.download_url);
		intent.putExtra("promptInstall", 1);
		remindHandler.remind.activity.startService(intent);
	}
}
