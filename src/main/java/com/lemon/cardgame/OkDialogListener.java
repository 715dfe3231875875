/*
 * Button handler for the dialog built in SoundManager.showSignatureError; its click body is empty,
 * so pressing it only closes the dialog.
 */
package com.lemon.cardgame;

import android.content.DialogInterface;

class OkDialogListener
	implements android.content.DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
	}

	final SoundManager soundManager;

	OkDialogListener(SoundManager soundmanager)
	{
		soundManager = soundmanager;
	}
}
