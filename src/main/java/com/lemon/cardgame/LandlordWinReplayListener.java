/*
 * Positive-button handler for the dialog Score.settleRound shows when the computer landlord wins:
 * it plays effect 1, then calls gameView.newGame(500) to deal again.
 */
package com.lemon.cardgame;

import android.content.DialogInterface;

import com.lemon.play.cavern.MainUI;

class LandlordWinReplayListener
	implements android.content.DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		MainUI.instance.soundManager.playEffect(1);
		MainUI.instance.gameView.newGame(500);
	}

	final Score score;

	LandlordWinReplayListener(Score score)
	{
		this.score = score;
	}
}
