/*
 * Callback that receives the drawable once an image load finishes.
 */
package com.lemon.subutil.util;

import android.graphics.drawable.Drawable;

public interface ImageCallback {
	void onImageLoaded(Drawable drawable);
}
