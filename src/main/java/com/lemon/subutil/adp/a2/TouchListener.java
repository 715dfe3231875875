package com.lemon.subutil.adp.a2;

import android.view.MotionEvent;
import android.view.View;

import com.lemon.subutil.ads.AdWebView;

final class TouchListener implements View.OnTouchListener {
	
	private SubutilItlAdapter adapter;
	
	TouchListener(SubutilItlAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The coordinates of ACTION_UP and ACTION_DOWN go to the AdWebView bridge
	 * with the ad's sid and type as text. Other views are ignored, and returning false leaves the
	 * touch unconsumed.
	 */
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float x = event.getX();
			float y = event.getY();
			if ((adapter.webView != null) && ((adapter.webView instanceof AdWebView)))
				((AdWebView) adapter.webView).bridge.reportTouchEnd(x, y, adapter.adInfo.getSid(), adapter.adInfo.getType() + "");
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float x = event.getX();
			float y = event.getY();
			if ((adapter.webView != null) && ((adapter.webView instanceof AdWebView)))
				((AdWebView) adapter.webView).bridge.reportTouch(x, y, adapter.adInfo.getSid(), adapter.adInfo.getType() + "");
		} else {
			event.getAction();
		}
		return false;
	}
}
