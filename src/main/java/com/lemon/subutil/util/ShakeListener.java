/*
 * Callback that ShakeDetector calls each time a sample crosses its shake threshold.
 */
package com.lemon.subutil.util;

public interface ShakeListener {
	void onShake();
}
