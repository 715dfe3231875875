/*
 * VideoView whose measured size is whatever the parent's specs give, regardless of the video's
 * aspect ratio.
 */
package com.lemon.subutil.video;

import android.content.Context;
import android.widget.VideoView;

/** 播放界面的画布,尺寸完全由父布局决定.
 *
 */
final class VideoSurface extends VideoView {

	public VideoSurface(VideoManager player, Context activity) {
		super(activity);
	}

	@Override
	protected final void onMeasure(int widthSpec, int heightSpec) {
		// With a default of 0, getDefaultSize returns the spec size for EXACTLY and AT_MOST and
		// returns 0 for UNSPECIFIED.
		int width = getDefaultSize(0, widthSpec);
		int height = getDefaultSize(0, heightSpec);
		setMeasuredDimension(width, height);
	}
}
