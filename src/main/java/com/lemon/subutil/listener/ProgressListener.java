package com.lemon.subutil.listener;

/**
 * Hears how far an animation has run, from 0 to 1.
 */
public interface ProgressListener {
	void onProgress(float progress);
}
