/*
 * Receives the downloaded Drawable, or null, from ImageDownloadThread. It stores the image on the
 * dialog helper and builds and shows the dialog on the thread that owns this handler's looper.
 */
package com.lemon.subutil.itl;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class ImageHandler extends Handler {
	@Override
	public final void handleMessage(final Message msg) {
		dialog.image = (Drawable) msg.obj;
		dialog.buildLayout();
	}

	private PopDialogHelper dialog;

	ImageHandler(PopDialogHelper dialog) {
		this.dialog = dialog;
	}
}
