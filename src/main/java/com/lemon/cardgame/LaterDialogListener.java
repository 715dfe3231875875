/*
 * Negative-button handler for the first-run prompt in SoundManager.loadSettings; its click body is
 * empty, so the dialog just closes.
 */
package com.lemon.cardgame;

import android.content.DialogInterface;

class LaterDialogListener
	implements android.content.DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
	}

	final SoundManager soundManager;

	LaterDialogListener(SoundManager soundmanager)
	{
		soundManager = soundmanager;
	}
}
