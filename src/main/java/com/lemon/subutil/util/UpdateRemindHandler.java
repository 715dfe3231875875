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
			String verEngName = "版本名称:";
			String updateTimeEngName = "发布时间:";
			String dialog_title_engName = "发现新版本应用";
			String dialog_button_engName = "立即更新";
			String dialog_button2_engName = "以后再说";
			remind.downloadingText = "开始下载";

			if (!CountryHelper.getCountryCode(remind.activity).equals("cn")) {
				verEngName = "Version:";
				updateTimeEngName = "Release Date:";
				dialog_title_engName = "New Version";
				dialog_button_engName = "Update";
				dialog_button2_engName = "Remind me later";
				remind.downloadingText = "Downloading";
			}
			try {
				String msgString = "" + verEngName + updateinfo.version + "\n" + updateTimeEngName + updateinfo.date + "\n\n" + updateinfo.description;
				new AlertDialog.Builder(remind.activity)
				.setTitle(dialog_title_engName)
				.setMessage(msgString)
				.setPositiveButton(dialog_button_engName, new UpdateDialogClickListener(this, updateinfo))
				.setNegativeButton(dialog_button2_engName, null)
				.show();
				return;
			} catch (Exception ex) {
				L.e("SampleKit", "Show Update Dialog", ex);
				return;
			}
		case 2:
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
