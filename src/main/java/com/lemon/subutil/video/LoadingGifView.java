/*
 * Custom view that plays an animated GIF as a loading indicator. The constructor reads the GIF
 * bytes from a classpath resource, falling back to the app's assets when that resource is absent,
 * and decodes them into a Movie. onDraw picks the frame from the time elapsed since the first draw
 * and then invalidates itself, so it keeps redrawing. onMeasure asks for 166 by 177 unless the
 * parent fixes or caps the size.
 */
package com.lemon.subutil.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

final class LoadingGifView extends View {
	private InputStream gifStream = null;
	private Movie movie;
	private long startTime;

	public LoadingGifView(VideoLoader videoLoader, Context activity) {
		super(activity);
		// Drawing is forced onto a software layer, because Movie cannot draw on a
		// hardware-accelerated canvas.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// 解析输入流拿出数据和长度
		try {
			gifStream = getClass().getResourceAsStream(
					"/com/lemon/subutil/assets/video_loading.gif");

			if (gifStream == null) {
				gifStream = activity.getResources().getAssets()
						.open("video_loading.gif");
			}
			// Reads to the end of the stream, so the decoder gets the whole GIF.
			ByteArrayOutputStream gifData = new ByteArrayOutputStream();
			byte[] buffer = new byte[30000];
			int i = 0;
			while ((i = gifStream.read(buffer)) > 0) {
				gifData.write(buffer, 0, i);
			}

			// 获取到数据长度和动画数据
			movie = Movie.decodeByteArray(gifData.toByteArray(), 0, gifData.size());
			gifStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies the usual MeasureSpec rule. EXACTLY uses the given size. AT_MOST caps the default,
	 * so a default of 166 with an AT_MOST of 120 gives 120. UNSPECIFIED keeps the default.
	 */
	private static int measureSize(int defaultSize, int measureSpec) {
		int result = defaultSize;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(result, specSize);
		}
		return result;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		// 第一次播放置为开始时间
		if (startTime == 0) {
			startTime = now;
		}
		if (movie != null) {
			// 获取到gif播放的总时长
			int duration = movie.duration();
			// 容错
			if (duration == 0) {
				// A zero duration would make the modulo below divide by zero, so one second is
				// used instead. With a duration of 800 and 2000 ms elapsed, the frame time is 2000
				// % 800 = 400.
				duration = 1000;
			}
			// 当前时间右移的位置
			int relTime = (int) ((now - startTime) % duration);
			// gif重置到这个位置
			movie.setTime(relTime);
			// 画到画布上
			movie.draw(canvas, 0, 0);
			// Asking for another draw right away makes onDraw run again on every frame, which is
			// what animates the GIF. With no movie, the redraws stop.
			this.invalidate();
		}
	}

	@Override
	protected final void onLayout(boolean arg0, int arg1, int arg2, int arg3,
			int arg4) {
		super.onLayout(arg0, arg1, arg2, arg3, arg4);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureSize(166, widthMeasureSpec);
		int height = measureSize(177, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
}
