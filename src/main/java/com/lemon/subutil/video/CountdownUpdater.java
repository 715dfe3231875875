/*
 * Main-thread runnable that shows the whole seconds left in countdownText. When that reaches 0
 * (for example, time 800 gives 800/1000 = 0), it stops the countdown loop and dismisses the
 * player's dialog.
 */
package com.lemon.subutil.video;

final class CountdownUpdater implements Runnable {

	private int time;
	private VideoManager player;

	public CountdownUpdater(VideoManager player, int time) {
		this.player = player;
		this.time = time;
	}

	@Override
	public final void run() {
		if (time / 1000 > 0) {
			player.countdownText.setText("剩余时间" + (time / 1000) + "S");
			player.countingDown = true;
		} else {
			player.countdownText.setText("剩余时间" + (time / 1000) + "S");
			player.countingDown = false;
			if (player.dialog != null) {
				player.dialog.dismiss();
			}
		}
	}
}
