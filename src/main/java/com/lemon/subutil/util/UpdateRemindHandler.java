/*
 * Receives the messages UpdateCheckTask posts: what 1 shows an update dialog built from the
 * UpdateInfo, and what 2 forwards it to the registered listener; other values do nothing.
 */
package com.lemon.subutil.util;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.lemon.subutil.controller.CountryHelper;
import com.lemon.subutil.model.obj.UpdateInfo;

final class UpdateRemindHandler extends Handler {
	final SubutilAppUpdateRemind remind;

	UpdateRemindHandler(SubutilAppUpdateRemind remind) {
		this.remind = remind;
	}

	@Override
	public final void handleMessage(Message msg) {
		UpdateInfo updateinfo = (UpdateInfo)msg.obj;
		switch (msg.what) {
		case 1:
			String versionLabel = "版本名称:";
			String dateLabel = "发布时间:";
			String dialogTitle = "发现新版本应用";
			String updateButton = "立即更新";
			String laterButton = "以后再说";
			// Stored on remind so UpdateDialogClickListener's toast uses the same language as the
			// dialog.
			remind.downloadingText = "开始下载";

			// Any country code other than "cn" switches every label, including downloadingText, to
			// English.
			if (!CountryHelper.getCountryCode(remind.activity).equals("cn")) {
				versionLabel = "Version:";
				dateLabel = "Release Date:";
				dialogTitle = "New Version";
				updateButton = "Update";
				laterButton = "Remind me later";
				remind.downloadingText = "Downloading";
			}
			try {
				// Version line, date line, a blank line, then the description; labels are joined
				// without a space, e.g. "Version:2.1". The later button only dismisses, and no
				// reminder time is changed here.
				String msgString = "" + versionLabel + updateinfo.version + "\n" + dateLabel + updateinfo.date + "\n\n" + updateinfo.description;
				new AlertDialog.Builder(remind.activity)
				.setTitle(dialogTitle)
				.setMessage(msgString)
				.setPositiveButton(updateButton, new UpdateDialogClickListener(this, updateinfo))
				.setNegativeButton(laterButton, null)
				.show();
				return;
			} catch (Exception ex) {
				L.e("SampleKit", "Show Update Dialog", ex);
				return;
			}
		case 2:
			// If the listener was cleared after the task chose what 2, the message is dropped.
			if (remind.listener != null) {
				if (updateinfo != null) {
					remind.listener.onAppUpdateRemindReturnedInfo(updateinfo);
					return;
				}
				L.e("SampleKit", "update is null");
				return;
			}
			break;
		}
	}
}
