/*
 * Background loop that, once a second, posts a CountdownUpdater with the remaining time to the
 * player's main-thread handler and reports the playback position to resultListener. It runs while
 * player.countingDown is true.
 */
package com.lemon.subutil.video;

/**
 * 倒计时，取样为1000ms,用itTime进行更新进度即可。
 *
 */
final class CountdownThread extends Thread {

	private VideoManager player;

	CountdownThread(VideoManager player) {
		this.player = player;
	}

	@Override
	public final void run() {
		try {
			int itTime = 0;
			while (player.countingDown) {
				try {
					// The remaining time is duration minus the elapsed ticks: with a duration of
					// 15000, the third post (itTime 2) carries 13000.
					player.handler.post(new CountdownUpdater(player,
							player.duration - itTime * 1000));
					if (player.resultListener != null) {
						player.resultListener.onPositionChanged(player.videoView
								.getCurrentPosition(), player.duration);
					}
					itTime++;
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
