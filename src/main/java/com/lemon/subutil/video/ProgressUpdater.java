/*
 * Main-thread runnable that shows the loader's download percentage in its progress text, reading
 * the value when it runs, not when it was posted.
 */
package com.lemon.subutil.video;

final class ProgressUpdater implements Runnable {
	private DownloadThread downloader;

	ProgressUpdater(DownloadThread downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void run() {
		downloader.loader.progressText.setText("加载中\n"
				+ downloader.loader.progress + "%");
	}
}
