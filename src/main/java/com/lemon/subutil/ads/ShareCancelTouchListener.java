/*
 * Drives the cancel bar of the share popup. The label turns grey while pressed and blue again on
 * release, and a release inside the bar hides the popup with its animation.
 */
package com.lemon.subutil.ads;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lemon.subutil.util.L;

final class ShareCancelTouchListener implements View.OnTouchListener {
	private SharePopup popup;
	private TextView cancelLabel;
	private LinearLayout ll;
	
	ShareCancelTouchListener(SharePopup popup, TextView cancelLabel, LinearLayout ll) {
		this.popup = popup;
		this.cancelLabel = cancelLabel;
		this.ll = ll;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if(cancelLabel != null) {
					cancelLabel.setTextColor(Color.GRAY);
				}
				break;
			case MotionEvent.ACTION_UP:
				if(cancelLabel != null) {
					cancelLabel.setTextColor(Color.rgb(0,122,255));
				}
				
				// getLocalVisibleRect and the event coordinates are both relative to this view. On
				// a fully visible bar 300 pixels wide, a release at x 310 falls outside, so it is
				// only logged and the popup stays.
				Rect r = new Rect(); 
				v.getLocalVisibleRect(r);//定义一个矩形存放空间大小
				if (event.getX() >= r.left && event.getX() <= r.right
						&& event.getY() >= r.top && event.getY() <= r.bottom) {//如果点击位置在控件范围内
					View.OnClickListener listener = null;
					if (listener != null) {//调用事件处理器
						listener.onClick(ll);
					}
					popup.hideAnimated();
				} else {
					L.d("AdsMOGO SDK", event.getX() + "," + r.left + "," + r.right + "," + r.top + "," + r.bottom + "," + event.getY());
				}
				break;
			}
		} catch(Exception e) {
			L.i("AdsMOGO SDK", "sharePopup e:" + e.getMessage());
		}
		// Consuming ACTION_DOWN is what makes this view receive the later ACTION_UP.
		return true;//消费该事件
	}
}
