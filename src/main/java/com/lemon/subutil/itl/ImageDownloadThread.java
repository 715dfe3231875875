/*
 * Downloads one image on its own thread and posts the decoded Drawable to the dialog's handler,
 * which builds the layout on the handler's thread. If anything fails, it retries once with the
 * fallback URL when that URL is non-blank. Otherwise it posts a null image, so the dialog is still
 * shown with text only.
 */
package com.lemon.subutil.itl;

import android.graphics.drawable.Drawable;
import android.os.Message;

import com.lemon.subutil.util.L;

import java.io.InputStream;
import java.net.URL;

final class ImageDownloadThread extends Thread {
	private PopDialogHelper dialog;
	private String url, fallbackUrl;
	private Drawable drawable = null;

	ImageDownloadThread(PopDialogHelper dialog, final String url,
			final String fallbackUrl) {
		this.dialog = dialog;
		this.url = url;
		this.fallbackUrl = fallbackUrl;
	}

	@Override
	public final void run() {
		try {
			final URL imageUrl = new URL(url);
			final InputStream stream = imageUrl.openStream();
			// The stream is decoded with no source name; the resulting Drawable, even if null, is
			// what ImageHandler receives.
			drawable = Drawable.createFromStream(stream, null);
			stream.close();
			final Message msg = dialog.handler.obtainMessage();
			msg.obj = drawable;
			dialog.handler.sendMessage(msg);
		} catch (final Exception e) {
			if (fallbackUrl != null && !fallbackUrl.trim().equals("")) {
				// The retry starts a new download thread with null as its fallback, so at most two
				// URLs are tried per show.
				dialog.loadImage(fallbackUrl, null);
			} else {
				// A null image tells ImageHandler to build the layout without the image row.
				final Message msg = dialog.handler.obtainMessage();
				msg.obj = null;
				dialog.handler.sendMessage(msg);
				L.e("AdsMOGO SDK", e.getMessage());
			}
		}
	}
}
