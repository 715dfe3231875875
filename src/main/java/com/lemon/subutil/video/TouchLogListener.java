/*
 * Touch listener that reads the coordinates of down and up events into locals and always returns
 * false. It therefore never consumes an event, and the view's own handling continues.
 */
package com.lemon.subutil.video;

import android.view.MotionEvent;
import android.view.View;

final class TouchLogListener implements View.OnTouchListener {

	TouchLogListener(PlayerHost host) {
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			@SuppressWarnings("unused")
			int x = (int) event.getX();
			@SuppressWarnings("unused")
			int y = (int) event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 触屏坐标
			@SuppressWarnings("unused")
			int x = (int) event.getX();
			@SuppressWarnings("unused")
			int y = (int) event.getY();
		} else {
			event.getAction();
		}
		return false;
	}
}
