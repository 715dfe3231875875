/*
 * Wraps a view in a translucent full-screen dialog owned by an activity. The expected order is
 * setAdapter, then setWebView to build the dialog, then show. The dialog's cancel listener is
 * attached only if an adapter is already set when setWebView runs. dismiss cancels the dialog,
 * which fires DialogCancelListener; that listener reads and writes the package-visible cancelable,
 * adapter and resultCode fields.
 */
package com.lemon.subutil.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.util.SubutilUtilTool;

import java.io.InputStream;

/**
 * Shows a view in a translucent fullscreen dialog, optionally with a close
 * button in the top right corner.
 */
public final class MraidController {

	private Activity activity;

	int counter;

	/**
	 * Bound to the activity's main looper, so anything posted to it runs on the UI thread.
	 */
	private Handler handler;

	/**
	 * Null until setWebView receives a non-null view, and null again after dismiss cancels a
	 * showing dialog; show does nothing while it is null.
	 */
	private Dialog dialog = null;

	/**
	 * Starts true and is cleared by dismiss or by a dialog cancel.
	 */
	boolean cancelable = true;

	int closeSize = 0;
	SubutilAdapter adapter;
	/**
	 * Set to 0 by DialogCancelListener when the dialog is cancelled.
	 */
	int resultCode;

	public MraidController(Activity activity) {
		this.activity = activity;
		counter = 0;
		handler = new Handler(this.activity.getMainLooper());
	}

	/**
	 * Shows the dialog only if the activity is not finishing and a dialog exists that isn't
	 * already showing, so repeated calls don't show it twice.
	 */
	public final void show() {
		if (activity != null && !activity.isFinishing() && dialog != null
				&& !dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Loaded on first use and kept on the instance, so later setWebView calls reuse the same
	 * bitmap.
	 */
	private BitmapDrawable closeIcon;

	/**
	 * Each call with a non-null view builds a new dialog and replaces the old reference; a null
	 * view leaves any earlier dialog in place.
	 */
	public final void setWebView(View view, boolean showCloseButton) {
		if (view != null) {
			dialog = new Dialog(activity,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			RelativeLayout contentView = new RelativeLayout(activity);
			contentView.setBackgroundColor(Color.TRANSPARENT);
			contentView.addView(view, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
			if (showCloseButton) {
				try {
					ImageButton closeBtn = new ImageButton(activity);
					// The 60 is only an initial value; the size is then taken from the icon
					// bitmap's width, which makes the button a square of that width.
					int size = 60;
					if (null == closeIcon) {
						// The icon is looked up on the classpath first, and the app's assets are
						// used when that resource is absent.
						InputStream inputStream = getClass()
						 		.getResourceAsStream("/com/lemon/subutil/assets/mg_rm_closeBtn.png");
						if (inputStream == null) {
							inputStream = SubutilUtilTool.openAsset(activity, "mg_rm_closeBtn.png");
						}
						closeIcon = new BitmapDrawable(inputStream);
						inputStream.close();
					}
					size = closeIcon.getBitmap().getWidth();
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					closeBtn.setBackgroundDrawable(closeIcon);
					closeBtn.setOnClickListener(new MraidCloseClickListener(this));
					contentView.addView(closeBtn, params);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			dialog.setContentView(contentView);
			dialog.setOnKeyListener(new KeyBackListener(this));
			// An adapter set after this call is never told about cancels, because the listener is
			// only attached here.
			if(adapter != null){
				dialog.setOnCancelListener(new DialogCancelListener(this));
			}
		}
	}

	public final void setAdapter(SubutilAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * cancel, rather than dismiss, is used so the cancel listener fires. A dialog that exists but
	 * isn't showing is kept, so a later show can still display it.
	 */
	public final void dismiss() {
		if (dialog != null) {
			if (cancelable) {
				cancelable = false;
			}
			boolean isShowing = false;
			if (dialog != null) {
				isShowing = dialog.isShowing();
			}
			if (isShowing) {
				dialog.cancel();
				dialog = null;
			}
		}
	}
}
