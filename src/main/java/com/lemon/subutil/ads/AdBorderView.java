/*
 * Draws a white rounded frame around an interstitial ad of the given size.
 */
package com.lemon.subutil.ads;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 插屏广告四周约6像素宽的圆角边框.
 */
final class AdBorderView extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int width;
	private int height;

	AdBorderView(ShowFullScreenDialog dialog, Activity activity, int width, int height) {
		super(activity);
		this.width = width;
		this.height = height;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
		paint.setColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The 6 px stroke is centred on a rect inset by 3 px, so for width 300 it spans 0 to 312,
		// leaving a 6 px border around a 300 px ad.
		canvas.drawRoundRect(new RectF(3, 3, width + 9, height + 9), 10, 10, paint);
	}
}
