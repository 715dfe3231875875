/*
 * Callback for when a video is ready to play from the given path, or could not be loaded.
 */
package com.lemon.subutil.video;

/** 视频加载/下载回调.
 * 
 */
public interface PlaybackListener {
	void onVideoReady(String path);
	void onVideoFailed();
}
