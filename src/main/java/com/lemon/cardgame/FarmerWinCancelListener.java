/*
 * Neutral-button handler for the dialog Score.settleRound shows when a computer farmer wins; it
 * plays effect 1 and starts no new game.
 */
package com.lemon.cardgame;

import android.content.DialogInterface;

import com.lemon.play.cavern.MainUI;

class FarmerWinCancelListener
	implements android.content.DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		MainUI.instance.soundManager.playEffect(1);
	}

	final Score score;

	FarmerWinCancelListener(Score score)
	{
		this.score = score;
	}
}
