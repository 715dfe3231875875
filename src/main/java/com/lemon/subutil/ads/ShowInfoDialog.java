/*
 * Builds an app information card as a full-screen translucent dialog. A dark mask holds a card
 * with a close mark, the icon and title, a description, one screenshot, and cancel and download
 * buttons. Each touchable part gets its own listener class that holds this dialog. The icon and
 * screenshot are fetched on background threads and passed to ImageViewCallback with their view id.
 * Confirming calls downloadAndDismiss, which hands the stored download fields to the download
 * service.
 */
package com.lemon.subutil.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lemon.subutil.util.ImageCallback;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilUtilTool;

import java.net.URL;
import java.util.List;

/**
 * 应用信息卡片: 图标、名称、简介和截图, 确认后下载.
 */
public class ShowInfoDialog extends Dialog {

	private static final int ICON_ID = 101;

	private static final int IMAGE_ID = 102;

	/**
	 * Read by the touch listeners, which check it for null before calling it.
	 */
	AdViewCallback callback;

	private Activity activity;

	private String title, clickUrl, pkg, iurl, rurl, durl;

	private int promptInstall;

	private List urlList;

	public ShowInfoDialog(Activity activity, String appIcon, String title, String appDesc, List appImage,
			String clickUrl, int promptInstall, String pkg, String iurl, String rurl, String durl,
			boolean isLand, int pngSize, AdViewCallback callback, List urlList) {
		super(activity, android.R.style.Theme_Translucent_NoTitleBar);
		this.activity = activity;
		this.title = title;
		this.clickUrl = clickUrl;
		this.promptInstall = promptInstall;
		this.pkg = pkg;
		this.iurl = iurl;
		this.rurl = rurl;
		this.durl = durl;
		this.callback = callback;
		this.urlList = urlList;

		int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		// A pngSize of 3 or more gives a 144 px icon; smaller values give 96 px.
		int iconSize = pngSize >= 3 ? 144 : 96;
		LinearLayout mask = new LinearLayout(activity);
		mask.setGravity(Gravity.CENTER);
		// Alpha 160 out of 255 dims the screen behind the card, and a release on the mask closes
		// the dialog.
		mask.setBackgroundColor(Color.argb(160, 0, 0, 0));
		mask.setOnTouchListener(new InfoMaskTouchListener(this));
		mask.setClickable(true);

		LinearLayout card = new LinearLayout(activity);
		card.setOrientation(LinearLayout.VERTICAL);
		card.setBackgroundColor(Color.WHITE);
		card.setPadding(20, 20, 20, 20);
		// The card is clickable, so touches on its empty areas stop there instead of reaching the
		// mask's close handler.
		card.setClickable(true);
		// The card is 60% of the screen width in landscape and 85% in portrait, for example 918 px
		// on a 1080 px portrait screen; -2 means WRAP_CONTENT.
		mask.addView(card, new LinearLayout.LayoutParams((int) (screenWidth * (isLand ? 0.6F : 0.85F)), -2));

		TextView close = new TextView(activity);
		close.setText("×");
		close.setTextSize(22);
		close.setTextColor(Color.DKGRAY);
		close.setGravity(Gravity.RIGHT);
		close.setOnTouchListener(new InfoCloseTouchListener(this));
		close.setClickable(true);
		card.addView(close, new LinearLayout.LayoutParams(-1, -2));

		LinearLayout head = new LinearLayout(activity);
		head.setGravity(Gravity.CENTER_VERTICAL);
		ImageView icon = new ImageView(activity);
		icon.setId(ICON_ID);
		icon.setOnTouchListener(new InfoIconTouchListener(this));
		icon.setClickable(true);
		head.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
		TextView name = new TextView(activity);
		name.setText(title);
		name.setTextSize(18);
		name.setTextColor(Color.BLACK);
		name.setPadding(20, 0, 0, 0);
		head.addView(name);
		card.addView(head);

		TextView desc = new TextView(activity);
		desc.setText(appDesc);
		desc.setTextColor(Color.DKGRAY);
		desc.setPadding(0, 16, 0, 16);
		card.addView(desc);

		ImageView image = new ImageView(activity);
		image.setId(IMAGE_ID);
		image.setAdjustViewBounds(true);
		image.setOnTouchListener(new InfoImageTouchListener(this));
		image.setClickable(true);
		card.addView(image, new LinearLayout.LayoutParams(-1, -2));

		LinearLayout buttons = new LinearLayout(activity);
		buttons.setPadding(0, 16, 0, 0);
		TextView cancel = button(activity, "取消", Color.LTGRAY, Color.BLACK);
		cancel.setOnTouchListener(new InfoCancelTouchListener(this));
		// Both buttons have width 0 and weight 1, so they split the row equally, with a 16 px gap
		// before download.
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1.0F));
		TextView download = button(activity, "下载", Color.rgb(0, 122, 255), Color.WHITE);
		download.setOnTouchListener(new InfoDownloadTouchListener(this));
		LinearLayout.LayoutParams downloadParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
		downloadParams.leftMargin = 16;
		buttons.addView(download, downloadParams);
		card.addView(buttons, new LinearLayout.LayoutParams(-1, -2));
		setContentView(mask);

		// Only the first screenshot is loaded; a null or empty list shows none.
		loadImage(appIcon, new ImageViewCallback(this, ICON_ID));
		if (appImage != null && !appImage.isEmpty()) {
			loadImage((String) appImage.get(0), new ImageViewCallback(this, IMAGE_ID));
		}
	}

	private static TextView button(Activity activity, String text, int background, int textColor) {
		TextView button = new TextView(activity);
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setPadding(0, 16, 0, 16);
		button.setBackgroundColor(background);
		button.setTextColor(textColor);
		button.setClickable(true);
		return button;
	}

	/** 后台下载图片, 在主线程交给回调 */
	private static void loadImage(final String url, final ImageCallback imageCallback) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					final Drawable d = Drawable.createFromStream(new URL(url).openStream(), null);
					// Decoding runs off the main thread, but the Drawable is delivered on the main
					// looper because views may only be changed there. On any failure the callback
					// is never called.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							imageCallback.onImageLoaded(d);
						}
					});
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "ShowInfoDialog image err:" + e);
				}
			}
		}.start();
	}

	@Override
	public void show() {
		// Nothing is shown for a finishing activity, and onShow is then not reported either.
		if (activity.isFinishing()) {
			return;
		}
		super.show();
		if (callback != null) {
			callback.onShow();
		}
	}

	/** 确认: 开始下载并关闭 */
	final void downloadAndDismiss() {
		// The download starts before the dialog is dismissed.
		SubutilUtilTool.startDownloadService(promptInstall, clickUrl, title, activity, pkg, iurl, rurl, durl, urlList);
		dismiss();
	}
}
