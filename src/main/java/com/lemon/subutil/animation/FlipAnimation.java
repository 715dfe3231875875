package com.lemon.subutil.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.lemon.subutil.listener.ProgressListener;

/**
 * Turns a view in from edge-on to flat around its center: around the Y axis when yAxis is set,
 * else around the X axis; forward chooses the direction. A progress listener hears each step.
 */
public class FlipAnimation extends Animation {
	private final float centerX;
	private final float centerY;
	private final boolean forward;
	private final boolean yAxis;
	private Camera camera;
	private ProgressListener progressListener;

	public FlipAnimation(int centerX, int centerY, boolean forward, boolean yAxis) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.forward = forward;
		this.yAxis = yAxis;
		setDuration(800L);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	public void setProgressListener(ProgressListener listener) {
		this.progressListener = listener;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The camera is made here, so applyTransformation relies on initialize having run first.
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The angle falls from 90 degrees (edge-on) to 0 (flat). At interpolatedTime 0.5, forward
		// gives 45 and backward gives -45.
		float degrees = (forward ? 90.0F : -90.0F) * (1.0F - interpolatedTime);
		Matrix matrix = t.getMatrix();
		camera.save();
		if (yAxis) {
			camera.rotateY(degrees);
		} else {
			camera.rotateX(degrees);
		}
		camera.getMatrix(matrix);
		camera.restore();
		// The camera turns about the origin. Moving the center to the origin first and back
		// afterwards makes the view turn about its own center.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
		if (progressListener != null) {
			progressListener.onProgress(interpolatedTime);
		}
	}
}
