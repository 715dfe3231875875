/*
 * Builds and shows a single shared pop-up dialog with a title, an optional rounded image, a
 * message and two buttons. show stores the texts, creates a new Dialog and picks size constants
 * from the screen's shorter side in dp. It then either starts an ImageDownloadThread or calls
 * buildLayout directly; the download path reaches buildLayout through ImageHandler once the image
 * or null arrives. buildLayout reads the fields show set, creates the buttons that
 * DialogButtonListener restyles, and shows the dialog. setListener should come before show, since
 * show attaches the listener to the dialog.
 */
package com.lemon.subutil.itl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lemon.subutil.util.L;

public final class PopDialogHelper {

	/**
	 * Screen width and height in dp, rounded to the nearest whole number in show.
	 */
	private int widthDp, heightDp;
	private float density;

	private String message, title, leftText, rightText;

	Drawable image = null;
	/**
	 * Static so that DialogButtonListener can dismiss it directly; each call to show replaces it
	 * with a new Dialog.
	 */
	static Dialog dialog;
	private Activity activity;
	/**
	 * Pixel sizes converted from dp in show; they stay zero until show has run.
	 */
	private int dialogWidth, titleHeight, imageRowHeight, imageSize,
			buttonHeight, messageHeight, messageMargin, imageMargin;
	/**
	 * Text sizes in sp, left unconverted because setTextSize is called with COMPLEX_UNIT_SP.
	 */
	private int titleTextSize, messageTextSize;
	/**
	 * Raw pixel thickness of the horizontal dividers, also used as the width of the vertical
	 * divider between the buttons; it is not scaled by density.
	 */
	private int dividerHeight;
	/**
	 * Recreated on every buildLayout and package-visible so that DialogButtonListener can swap
	 * their backgrounds.
	 */
	Button leftButton, rightButton;
	InterstitialDialogListener listener;

	private static PopDialogHelper instance;

	private PopDialogHelper() {
	}

	/**
	 * The handler field is created together with the instance, so it binds to the looper of the
	 * thread that makes this first call.
	 */
	public static PopDialogHelper getInstance() {
		if (instance == null)
			instance = new PopDialogHelper();
		return instance;
	}

	public final void show(final Activity activity, final String title,
			final String imageUrl, final String fallbackImageUrl,
			final String message, final String leftText, final String rightText) {
		this.activity = activity;
		this.message = message;
		this.title = title;
		this.rightText = rightText;
		this.leftText = leftText;
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setCanceledOnTouchOutside(false);
		// The listener is read at this point, so a listener set after show does not get this
		// dialog's show event.
		dialog.setOnShowListener(listener);
		// 获取密度系数:
		final android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// pxToDp divides by the resources' density. For example, 1080 px at density 3.0 gives 360
		// dp.
		widthDp = PopDialogHelper.pxToDp(activity, dm.widthPixels);
		heightDp = PopDialogHelper.pxToDp(activity, dm.heightPixels);
		// The shorter side picks the size set, so rotation does not change it. A 1080×1920 px
		// screen at density 3.0 is 360×640 dp, so width is 360 and the small sizes apply.
		final int width = widthDp > heightDp ? heightDp : widthDp;
		int densityDpi = dm.densityDpi;
		density = dm.density;
		float dendityFloat = dm.scaledDensity;// 字体与密度相关
		L.d("AdsMOGO SDK", "屏幕密度:" + density + "  分辨率："
				+ dm.widthPixels + "*" + dm.heightPixels + "dip:" + widthDp);
		// Below 540dp the small sizes apply, also under 320dp.
		if (width < 540) {
			// 屏幕尺寸控制在（284dp＊191dp）
			dialogWidth = PopDialogHelper.dpToPx(activity, 284);
			int dialogHeight = PopDialogHelper.dpToPx(activity, 191);
			titleHeight = PopDialogHelper.dpToPx(activity, 35);
			imageRowHeight = PopDialogHelper.dpToPx(activity, 110);
			imageSize = PopDialogHelper.dpToPx(activity, 75);
			buttonHeight = PopDialogHelper.dpToPx(activity, 47);
			messageHeight = PopDialogHelper.dpToPx(activity, 100);

			dividerHeight = 1;

			titleTextSize = 20;
			messageTextSize = 17;
			messageMargin = PopDialogHelper.dpToPx(activity, 10);
			imageMargin = PopDialogHelper.dpToPx(activity, 16);
		}
		// Together with the test above, this covers every width, so exactly one size set is chosen
		// on each call.
		if (width >= 540) {
			dialogWidth = PopDialogHelper.dpToPx(activity, 430);
			int dialogHeight = PopDialogHelper.dpToPx(activity, 290);
			titleHeight = PopDialogHelper.dpToPx(activity, 54);
			imageRowHeight = PopDialogHelper.dpToPx(activity, 165);
			imageSize = PopDialogHelper.dpToPx(activity, 110);
			buttonHeight = PopDialogHelper.dpToPx(activity, 70);
			messageHeight = PopDialogHelper.dpToPx(activity, 145);

			dividerHeight = 2;

			titleTextSize = 22;
			messageTextSize = 19;
			messageMargin = PopDialogHelper.dpToPx(activity, 15);
			imageMargin = PopDialogHelper.dpToPx(activity, 20);
		}
		// 根据屏幕密度不同，优先加载不同URL；高密度加载大图
		if (density >= 1.5) {
			// At density 1.5 or above, imageUrl is tried first with fallbackImageUrl as its single
			// retry. A null or whitespace-only URL counts as absent.
			if (imageUrl != null && !imageUrl.trim().equals("")) {
				loadImage(imageUrl, fallbackImageUrl);
			} else if (fallbackImageUrl != null
					&& !fallbackImageUrl.trim().equals("")) {
				loadImage(fallbackImageUrl, null);
			} else {
				// With no usable URL the dialog is built at once on the calling thread, without
				// the image row.
				image = null;
				buildLayout();
			}
		} else {
			if (fallbackImageUrl != null
					&& !fallbackImageUrl.trim().equals("")) {
				// Below density 1.5 the order is reversed: fallbackImageUrl comes first and
				// imageUrl is its retry.
				loadImage(fallbackImageUrl, imageUrl);
			} else if (imageUrl != null && !imageUrl.trim().equals("")) {
				loadImage(imageUrl, null);
			} else {
				image = null;
				buildLayout();
			}
		}
	}

	public final void setListener(final InterstitialDialogListener listener) {
		// Kept across calls to show, since the helper instance is shared.
		this.listener = listener;
	}

	/**
	 * Returns a filled rounded rectangle. "full" rounds all four corners, "left" only the
	 * bottom-left, and any other value only the bottom-right, matching the buttons at the dialog's
	 * bottom corners. RoundRectShape reads the radii as x,y pairs for top-left, top-right,
	 * bottom-right and bottom-left, in raw pixels.
	 */
	static ShapeDrawable createRoundedBackground(final String shape,
			final int radius, final int alpha, final int R, final int G,
			final int B) {
		float[] outerR = { radius, radius, radius, radius, radius, radius,
				radius, radius };
		float[] leftR = { 0, 0, 0, 0, 0, 0, radius, radius };
		float[] rightR = { 0, 0, 0, 0, radius, radius, 0, 0 };
		RoundRectShape rr = shape.equals("full") ? new RoundRectShape(outerR,
				null, null) : (shape.equals("left") ? new RoundRectShape(leftR,
				null, null) : new RoundRectShape(rightR, null, null));
		ShapeDrawable sd = new ShapeDrawable(rr);
		// Alpha 0 makes the fill invisible, as for buttons at rest; 255 makes it opaque, as while
		// a button is pressed.
		sd.getPaint().setARGB(alpha, R, G, B);
		sd.getPaint().setStyle(Paint.Style.FILL);
		return sd;
	}

	/**
	 * Receives download results and calls buildLayout on this handler's looper thread.
	 */
	Handler handler = new ImageHandler(this);

	/**
	 * Starts a thread and returns at once; the dialog only appears after the thread posts a
	 * result. fullImg is the one URL to try if imageUrl fails, or null for none. The download
	 * thread also calls this method for its retry.
	 */
	void loadImage(final String imageUrl, final String fullImg) { // fullImg为背选URL
		L.e("AdsMOGO SDK", imageUrl);
		try {
			// 开始子线程，下载图片
			new ImageDownloadThread(this, imageUrl, fullImg).start();

		} catch (final Exception e) {
			L.e("AdsMOGO SDK", e.getMessage());
		}
	}

	// 图片显示与布局绘制
	public final void buildLayout() {
		// Needs show to have run first, since it reads the activity, texts, sizes and dialog; each
		// call builds a fresh view tree.
		final LinearLayout lytFull = new LinearLayout(activity);// 全屏，根布局
		// Alpha 239 gives a nearly opaque light grey rounded panel, drawn over the transparent
		// window background set below.
		lytFull.setBackgroundDrawable(createRoundedBackground("full", 25, 239,
				238, 238, 238));
		lytFull.setOrientation(LinearLayout.VERTICAL);
		lytFull.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		// 标题--java
		final TextView titleText = new TextView(activity);
		titleText.setText(title);
		titleText.setTextColor(Color.parseColor("#4a4a4a"));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
		titleText.setGravity(Gravity.CENTER);
		titleText.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, titleHeight));
		lytFull.addView(titleText);

		// 绘制分隔线--java
		final TextView titleDivider = new TextView(activity);
		titleDivider.setBackgroundColor(Color.parseColor("#cbcbcb"));
		titleDivider.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, dividerHeight));
		lytFull.addView(titleDivider);

		// 图片布局
		if (image != null) {
			// With an image, the middle row has a fixed height and holds the image followed by the
			// message; without one it wraps the message only.
			final LinearLayout middle = new LinearLayout(activity);
			middle.setOrientation(LinearLayout.HORIZONTAL);
			middle.setGravity(Gravity.CENTER);
			middle.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, imageRowHeight));
			lytFull.addView(middle);

			final ImageView mImage = new ImageView(activity);

			// Drawable 转为 Bitmap
			final Drawable dr = image;
			// The bitmap is rendered at the drawable's intrinsic size, and the ImageView then
			// scales it into imageSize.
			final int width = dr.getIntrinsicWidth();
			final int height = dr.getIntrinsicHeight();
			// An opaque drawable needs no alpha channel, so RGB_565 is used to save memory; any
			// other drawable keeps ARGB_8888.
			final Bitmap bg = Bitmap.createBitmap(width, height, dr
					.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
					: Bitmap.Config.RGB_565);
			final Canvas canvas = new Canvas(bg);
			dr.setBounds(0, 0, width, height);
			dr.draw(canvas);

			// 圆角
			Bitmap output = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas2 = new Canvas(output);

			final int color = 0xff424242;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bg.getWidth(), bg.getHeight());
			final RectF rectF = new RectF(rect);
			final float roundPx = 10;
			paint.setAntiAlias(true);
			// Starts from fully transparent pixels so that the corners outside the rounded
			// rectangle stay clear.
			canvas2.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			// This grey rounded rectangle serves only as a mask; its colour never shows.
			canvas2.drawRoundRect(rectF, roundPx, roundPx, paint);

			// SRC_IN keeps the image only where the mask was drawn, clipping it to corners of 10
			// px.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas2.drawBitmap(bg, rect, rect, paint);
			mImage.setImageBitmap(output);

			// image
			final LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
					imageSize, imageSize);
			imageParams.setMargins(imageMargin, 0, 0, 0);
			mImage.setLayoutParams(imageParams);
			middle.addView(mImage);

			final TextView infoText1 = new TextView(activity);
			// message must be non-null, since trim is called on it here and in the branch without
			// an image.
			infoText1.setText(message.trim());
			infoText1.setTextColor(Color.parseColor("#6a6969"));
			infoText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
			infoText1.setLineSpacing(3, 1);
			infoText1.setEms(12);
			infoText1.setSingleLine(false);
			infoText1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			final LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, messageHeight);
			messageParams.setMargins(messageMargin, 0, messageMargin, 0);
			infoText1.setLayoutParams(messageParams);
			middle.addView(infoText1);

		} else {
			final LinearLayout middle = new LinearLayout(activity);
			middle.setOrientation(LinearLayout.HORIZONTAL);
			middle.setGravity(Gravity.CENTER);
			middle
					.setLayoutParams(new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			lytFull.addView(middle);
			final TextView infoText1 = new TextView(activity);
			infoText1.setText(message.trim());
			infoText1.setTextColor(Color.parseColor("#6a6969"));
			infoText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
			infoText1.setLineSpacing(3, 1);
			infoText1.setEms(12);
			infoText1.setSingleLine(false);
			infoText1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			final LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			messageParams.setMargins(messageMargin, 0, messageMargin, 0);
			infoText1.setLayoutParams(messageParams);
			middle.addView(infoText1);
		}

		// 绘制分隔线--java
		final TextView messageDivider = new TextView(activity);
		messageDivider.setBackgroundColor(Color.parseColor("#cbcbcb"));
		messageDivider.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, dividerHeight));
		lytFull.addView(messageDivider);

		// 底层按钮布局
		final LinearLayout lytBtn = new LinearLayout(activity);
		lytBtn.setOrientation(LinearLayout.HORIZONTAL);
		lytBtn.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, buttonHeight));
		lytFull.addView(lytBtn);

		// 左侧按钮
		leftButton = new Button(activity);
		// Ids 1 and 2 are how DialogButtonListener tells the buttons apart, so a change here needs
		// the same change there.
		leftButton.setId(1);
		leftButton.setText(leftText);
		leftButton.setTextColor(Color.parseColor("#007aff"));
		leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
		leftButton.setGravity(Gravity.CENTER);
		// Transparent at rest, with only the bottom-left corner rounded to match the panel.
		leftButton.setBackgroundDrawable(createRoundedBackground("left", 25, 0,
				238, 238, 238));
		// Equal weight of 1 on both buttons splits the row evenly around the divider.
		final LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, 1);
		leftButton.setLayoutParams(leftParams);
		lytBtn.addView(leftButton);

		// Click and touch use separate listener objects, which share nothing beyond this helper.
		leftButton.setOnClickListener(new DialogButtonListener(this));
		leftButton.setOnTouchListener(new DialogButtonListener(this));

		// 绘制竖隔线--java
		final TextView buttonDivider = new TextView(activity);
		buttonDivider.setBackgroundColor(Color.parseColor("#b2b2b2"));
		buttonDivider.setLayoutParams(new LinearLayout.LayoutParams(
				dividerHeight, ViewGroup.LayoutParams.FILL_PARENT));
		lytBtn.addView(buttonDivider);

		// 右侧按钮
		rightButton = new Button(activity);
		rightButton.setId(2);
		rightButton.setText(rightText);
		rightButton.setTextColor(Color.parseColor("#007aff"));
		rightButton.setGravity(Gravity.CENTER);
		rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
		rightButton.setBackgroundDrawable(createRoundedBackground("right", 25,
				0, 238, 238, 238));
		final LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, 1);
		rightButton.setLayoutParams(rightParams);
		rightButton.setOnClickListener(new DialogButtonListener(this));
		rightButton.setOnTouchListener(new DialogButtonListener(this));
		lytBtn.addView(rightButton);

		dialog.setContentView(lytFull);
		final Window dialogWindow = dialog.getWindow();
		final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The width comes from the size set chosen in show; the height is left as the window's
		// default.
		lp.width = dialogWidth;

		// Nothing behind the dialog is dimmed, and the transparent window background lets the
		// panel's rounded corners show through.
		lp.dimAmount = 0f;
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.setAttributes(lp);

		dialog.show();
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest whole number. 1080 px at density 3.0
	 * gives 360, and 1000 px at 3.0 gives (int) 333.83, which is 333.
	 */
	private static int pxToDp(final Context context, final float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Uses the same rounding: 284 dp at density 1.5 is 426.5, which becomes 426 px, and at density
	 * 2.0 it is 568 px.
	 */
	private static int dpToPx(final Context context, final float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
