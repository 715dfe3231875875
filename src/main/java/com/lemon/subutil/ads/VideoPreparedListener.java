/*
 * When the player is ready, starts playback only if the web view asked to play on prepare. It then
 * reports success after about a second on a new thread and clears the pending flag.
 */
package com.lemon.subutil.ads;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener{
	
	/**
	 * Package-visible so DelayedSuccessReporter can reach the adapter key through it.
	 */
	final SubutilWebView webView;

	VideoPreparedListener(SubutilWebView webView) {
		this.webView = webView;
	}

	public final void onPrepared(MediaPlayer mp) {
		
		if (webView.playOnPrepared) {
			webView.playVideo();
			new Thread(new DelayedSuccessReporter(this)).start();
			webView.setVideoPending(false);
		}
		
	}
}
