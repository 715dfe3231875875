package com.lemon.play.cavern;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/* Drives the computer seats on the UI thread: a message's what is the seat whose turn it is. */
class GameEngine extends Handler
{
	final Game game;

	GameEngine(Game game)
	{
		// The main looper runs computer turns on the UI thread, where they touch the views.
		super(Looper.getMainLooper());
		this.game= game;
	}

	@Override
	public void handleMessage(Message message)
	{
		game.computerTurn(message.what);
	}

	/* Drops every pending turn and delayed start. */
	void stop()
	{
		// A null token removes all messages and runnables.
		removeCallbacksAndMessages(null);
	}
}
