/*
 * Background thread, started after a playback error, that deletes the web view's cached local
 * video file if it exists and logs whether the delete succeeded.
 */
package com.lemon.subutil.ads;

import com.lemon.subutil.util.L;

import java.io.File;

final class LocalVideoDeleter extends Thread{
	
	private VideoErrorListener errorListener;

	LocalVideoDeleter(VideoErrorListener errorListener) {
		super();
		this.errorListener = errorListener;
	}

	public final void run() {
		File videoFile = new File(errorListener.webView.localVideoPath);
		if (videoFile.exists()) {
			boolean del = videoFile.delete();
			L.d("AdsMOGO SDK", "Delete local video is "+del);
		}
	}
}
