/*
 * Touch handler for share icons in SharePopup. Pressing darkens the icon. Releasing inside its
 * visible bounds launches a browser, SMS or send intent for popup.label, chosen by the view id,
 * and then hides the popup.
 */
package com.lemon.subutil.ads;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.lemon.subutil.util.L;

/**
 * 分享图标: 按下变暗, 在图标内松开时分享popup.label. id 1 浏览器, 2 短信, 3 邮件.
 */
final class ShareIconTouchListener implements View.OnTouchListener {
	private SharePopup popup;
	private Drawable icon;

	ShareIconTouchListener(SharePopup popup, Drawable icon) {
		this.popup = popup;
		this.icon = icon;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (icon != null) {
					// MULTIPLY with gray darkens the icon while it is pressed; ACTION_UP removes
					// the filter.
					icon.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (icon != null) {
					icon.clearColorFilter();
				}
				Rect r = new Rect();
				v.getLocalVisibleRect(r);
				// Releasing outside the visible rect cancels the share.
				if (event.getX() >= r.left && event.getX() <= r.right
						&& event.getY() >= r.top && event.getY() <= r.bottom) {
					Intent intent = null;
					if (v.getId() == 1) {
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse(popup.label));
					} else if (v.getId() == 2) {
						intent = new Intent(Intent.ACTION_VIEW);
						intent.setType("vnd.android-dir/mms-sms");
						intent.putExtra("sms_body", popup.label);
					} else if (v.getId() == 3) {
						intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_TEXT, popup.label);
					}
					// Any id other than 1, 2 or 3 builds no intent, but the popup is still hidden.
					if (intent != null) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						popup.activity.startActivity(intent);
					}
					popup.hideAnimated();
				}
				break;
			}
		} catch (Exception e) {
			// Failures, such as no app being able to handle the intent, are only logged.
			L.i("AdsMOGO SDK", "sharePopup e:" + e.getMessage());
		}
		// Every event is consumed, so this listener keeps receiving the rest of the gesture after
		// ACTION_DOWN.
		return true;
	}
}
