/*
 * Puts a drawable that arrives through ImageCallback into the ImageView with the given id inside
 * ShowInfoDialog.
 */
package com.lemon.subutil.ads;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lemon.subutil.util.ImageCallback;

final class ImageViewCallback implements ImageCallback {
	private ShowInfoDialog owner;
	private int imageId;
	ImageViewCallback(ShowInfoDialog owner, int iid) {
		this.owner = owner;
		imageId = iid;
	}
	
	/**
	 * The view is looked up by id when the image arrives, not when the callback is built.
	 */
	@Override
	public final void onImageLoaded(Drawable d) {
		((ImageView) owner.findViewById(imageId)).setImageDrawable(d);
	}
}
