/*
 * VideoView that takes whatever size its parent offers, ignoring the video's aspect ratio, so the
 * picture stretches to fill the area.
 */
package com.lemon.subutil.ads;

import android.content.Context;
import android.widget.VideoView;

public final class VideoPlayerView extends VideoView{

	public VideoPlayerView(Context context) {
		super(context);
	}
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a default of 0, getDefaultSize returns the spec's size for AT_MOST and EXACTLY, and
		// 0 for UNSPECIFIED.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
}
