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
	 * Action 1 is ACTION_UP and 0 is ACTION_DOWN, and their coordinates go to the AdWebView bridge
	 * with the ad's sid and type as text. Other views are ignored, and returning false leaves the
	 * touch unconsumed.
	 */
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() == 1) {
			float f1 = paramMotionEvent.getX();
			float f2 = paramMotionEvent.getY();
			if ((adapter.webView != null) && ((adapter.webView instanceof AdWebView)))
				((AdWebView) adapter.webView).bridge.reportTouchEnd(f1, f2, adapter.adInfo.getSid(), adapter.adInfo.getType() + "");
		} else if (paramMotionEvent.getAction() == 0) {
			float f1 = paramMotionEvent.getX();
			float f2 = paramMotionEvent.getY();
			if ((adapter.webView != null) && ((adapter.webView instanceof AdWebView)))
				((AdWebView) adapter.webView).bridge.reportTouch(f1, f2, adapter.adInfo.getSid(), adapter.adInfo.getType() + "");
		} else {
			paramMotionEvent.getAction();
		}
		return false;
	}
}
