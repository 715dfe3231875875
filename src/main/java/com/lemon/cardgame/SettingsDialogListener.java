/*
 * Positive-button handler for the first-run prompt in SoundManager.loadSettings; a click opens the
 * settings screen through MainUI.instance.showSettings().
 */
package com.lemon.cardgame;

import android.content.DialogInterface;

import com.lemon.play.cavern.MainUI;

//显示设置对话框
class SettingsDialogListener
	implements android.content.DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		MainUI.instance.showSettings();
	}

	final SoundManager soundManager;

	SettingsDialogListener(SoundManager soundmanager)
	{
		soundManager = soundmanager;
	}
}
