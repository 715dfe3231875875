/*
 * Builds and shows a full-screen translucent dialog that hosts an ad view, with an optional dimmed
 * backdrop, border, countdown label and close button. The five-argument showFullAdDialog records
 * the ad size and the screen orientation. It then calls fitAdToScreen, which scales the ad to the
 * screen and calls the six-argument showFullAdDialog. That method rebuilds the whole view tree on
 * every call and shows the dialog unless the activity is finishing. The package-level fields and
 * static helpers let other classes in the package read and reset state such as adVisible,
 * hideTimes and adClickCount.
 */
package com.lemon.subutil.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.util.SubutilScreenCalc;
import com.lemon.subutil.util.SubutilUtilTool;

import java.io.InputStream;

public class ShowFullScreenDialog {

	private Dialog dialog = null;
	/**
	 * Starts true and is cleared by closeDialog and by clearAdVisible.
	 */
	boolean adVisible = true;
	int hideTimes = 0;
	/**
	 * adview
	 */
	View adView = null;
	/**
	 * 是否显示关闭按钮
	 */
	boolean fullscreen = false;

	/**
	 * 广告内容的宽度
	 */
	int contentWidth;

	/**
	 * 广告内容的高度
	 */
	int contentHeight;

	boolean autoClose = false;

	SubutilAdapter adapter;
	/**
	 * 是否黑色阴影
	 */
	private boolean dimBackground = true;

	Activity activity;

	private RelativeLayout rootLayout = null;

	private RelativeLayout adContainer = null;

	OrientationEventListener orientationListener;

	private BitmapDrawable closeIcon;

	/**
	 * 关闭倒计时（毫秒）
	 */
	int closeDelay;

	TextView countdownText;

	int adClickCount;

	/**
	 * 横屏
	 */
	boolean horizontal;

	int lastOrientation = -1;

	/**
	 * True selects the cover-the-screen path in fitAdToScreen and the negative-padding offset.
	 * False gives the padded, scaled-down layout, which may also have a border.
	 */
	private boolean useFixedSize;

	/**
	 * A border is added only when this is 1 and useFixedSize is false.
	 */
	private int style;

	Handler mainHandler;

	/**
	 * This constructor leaves closeDelay and style at zero, so the dialog gets no countdown label
	 * and no border.
	 */
	public ShowFullScreenDialog(Activity activity) {
		this.activity = activity;
		this.useFixedSize = true;
		mainHandler = new Handler(activity.getMainLooper());
	}

	/**
	 *
	 * @param activity
	 * @param useFixedSize 是点满屏（图片可能拉伸），可以不受边框限制
	 */
	public ShowFullScreenDialog(Activity activity, boolean useFixedSize, int closeDelay, int style) {
		this.activity = activity;
		this.useFixedSize = useFixedSize;
		this.closeDelay = closeDelay;
		this.style = style;
		mainHandler = new Handler(activity.getMainLooper());
	}

	/**
	 *
	 * @param activity 上下文环境
	 * @param useFixedSize 是否固定尺寸
	 */
	public ShowFullScreenDialog(Activity activity, boolean useFixedSize, int closeDelay, int style, boolean dimBackground) {
		this.activity = activity;
		this.useFixedSize = useFixedSize;
		this.closeDelay = closeDelay;
		this.style = style;
		this.dimBackground = dimBackground;
		mainHandler = new Handler(activity.getMainLooper());
	}

	/**
	 * 关闭窗口
	 */
	public void closeDialog() {
		if (this.dialog != null) {
			if (adVisible)
				adVisible = false;
			// Only a dialog that is showing is cancelled and dropped. One that was built but never
			// shown is kept, so showInterstitalAd can still show it.
			if (getDialogIsOpened()) {
				this.dialog.cancel();
				this.dialog = null;
			}
		}
	}

	/**
	 * 弹出框状态
	 */
	public boolean getDialogIsOpened() {
		if (this.dialog != null)
			return this.dialog.isShowing();
		else
			return false;
	}

	public void setSubutilAdapter(SubutilAdapter adapter) {
		this.adapter = adapter;
	}


	/**
	 * 显示窗口，
	 */
	public void showFullAdDialog(View view, boolean showCloseButton) {
		showFullAdDialog(view, showCloseButton, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0);
	}

	public void showFullAdDialog(View view, boolean showCloseButton, int width, int height) {
		showFullAdDialog(view, showCloseButton, width, height, 0, 0);
	}

	public void showFullAdDialog(View view, boolean showCloseButton, int width, int height, int offsetX, int offsetY) {
		if (view == null)
			return;

		// The dialog object is reused across calls. Only the layouts inside it are rebuilt.
		if (this.dialog == null)
			this.dialog = new FullScreenDialog(this, this.activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		if ((this.rootLayout == null) || (this.rootLayout.getChildCount() == 0)){
			rootLayout = new RelativeLayout(activity);
		}else{
			rootLayout.removeAllViews();
		}

		// Both branches end with a new, empty container. The old container is emptied first, which
		// detaches the ad view from its previous parent so it can be added again.
		if ((this.adContainer == null) || (this.adContainer.getChildCount() == 0)){
			adContainer = new RelativeLayout(activity);// 中间内容部分
		}else{
			if (this.adContainer != null) {
				this.adContainer.removeAllViews();
				this.adContainer = null;
				this.adContainer = new RelativeLayout(activity);
			}
		}

		// 如果需要点击满屏
		if (useFixedSize) {
			// Negative padding equal to the offsets lets an ad larger than the screen spill past
			// the container by the same amount on both sides, so it stays centred.
			adContainer.setPadding(-offsetX, -offsetY, -offsetX, -offsetY);
		}
		RelativeLayout.LayoutParams cacheParames = new RelativeLayout.LayoutParams(width, height);
		adContainer.addView(view, cacheParames);

		// 正中间
		FrameLayout container = new FrameLayout(activity);
		FrameLayout stylel = new FrameLayout(activity);

		if (!useFixedSize) {
			stylel.setPadding(27, 27, 27, 27);
		}

		stylel.setBackgroundColor(Color.TRANSPARENT);

		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		frameParams.gravity = Gravity.CENTER;
		stylel.addView(adContainer, frameParams);
		container.addView(stylel, frameParams);
		if ((!useFixedSize) && (this.style == 1)) {
			AdBorderView borderView = new AdBorderView(this, activity, width, height);
			// The border is 12 px larger than the ad in each dimension, which is 6 px on every
			// side.
			FrameLayout.LayoutParams borderParams = new FrameLayout.LayoutParams(width + 12, height + 12);
			borderParams.gravity = Gravity.CENTER;
			stylel.addView(borderView, borderParams);
		}

		if (closeDelay != 0) {
			this.countdownText = new TextView(activity);
			this.countdownText.setBackgroundColor(Color.argb(100, 128, 155, 173));
			this.countdownText.setTextColor(Color.WHITE);
			// Shows whole seconds: a closeDelay of 5500 shows 5.
			this.countdownText.setText("广告将在" + this.closeDelay / 1000 + "秒以后关闭");
			frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			frameParams.gravity = Gravity.LEFT | Gravity.TOP;
			if (!useFixedSize){
				frameParams.setMargins(40, 38, 0, 0);
			}else{
				frameParams.setMargins(15, 35, 0, 0);
			}
			container.addView(this.countdownText, frameParams);
		}

		if (showCloseButton) {
			ImageButton closeButton = new ImageButton(activity);
			frameParams = new FrameLayout.LayoutParams(60, 60);
			try {

				// The icon is looked up on the classpath first, then in the app's assets, and is
				// cached for later rebuilds. Any failure is printed and leaves the button without
				// a background.
				if (this.closeIcon == null) {
					InputStream in = this.getClass().getResourceAsStream("/com/lemon/subutil/assets/mg_fullad_close.png");
					if(in == null){
						in = SubutilUtilTool.openAsset(activity, "mg_fullad_close.png");
					}
					this.closeIcon = new BitmapDrawable(in);
					in.close();
				}
				frameParams.gravity = Gravity.RIGHT | Gravity.TOP;
				closeButton.setBackgroundDrawable(this.closeIcon);

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			closeButton.setOnClickListener(new CloseClickListener(ShowFullScreenDialog.this, view));
			if (useFixedSize){
				frameParams.setMargins(0, 20, 20, 0);
			}
			container.addView(closeButton, frameParams);
		}

		RelativeLayout mainLayout = new RelativeLayout(activity);

		if (this.dimBackground){
			mainLayout.setBackgroundColor(Color.BLACK);
			// An alpha of 180 out of 255 gives a backdrop that is about 70% black.
			mainLayout.getBackground().setAlpha(180);
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		mainLayout.addView(container, params);

		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.addView(mainLayout, params);

		this.dialog.setContentView(this.rootLayout);
		this.dialog.setOnKeyListener(new BackKeyListener(ShowFullScreenDialog.this));

		// A cancel listener is installed only after setSubutilAdapter has supplied an adapter.
		if (this.adapter != null){
			this.dialog.setOnCancelListener(new CancelListener(ShowFullScreenDialog.this));
		}

		// If the activity is finishing, showing is skipped, but the built dialog is kept for a
		// later showInterstitalAd.
		if ((this.activity != null) && (!this.activity.isFinishing()))
			this.dialog.show();

	}

	/** 适应屏幕的显示 */
	final void fitAdToScreen(final View view, final boolean showCloseButton, final int width, final int height) {
		int[] measures = SubutilScreenCalc.getWidthAndHeight(activity);
		// If the screen size cannot be read, nothing is shown.
		if ((measures != null) && (measures.length >= 2)) {
			// 640x1136 is the reference size from which the ad is scaled when useFixedSize is set.
			int maxWidth = 640;
			int maxHeight = 1136;
			if (useFixedSize) {
				// 取较大的缩放比例，铺满屏幕
				double scale = measures[0] / (float) maxWidth;
				double scaleY = measures[1] / (float) maxHeight;
				// Example: on a 1200x1920 screen the scales are 1.875 and about 1.690, so 1.875 is
				// taken. The ad becomes 1200x2130, hdiff is 210 and offsetY is 105.
				if (!(scale >= scaleY)) {
					scale = scaleY;
				}

				int scaledWidth = (int) (maxWidth * scale);
				int scaledHeight = (int) (scale * maxHeight);
				int wdiff = scaledWidth - measures[0]; //横向溢出的值
				int hdiff = scaledHeight - measures[1]; //纵向溢出的值
				if (horizontal){ // 横屏
					int offsetX = 0, offsetY = 0;
					if (wdiff > hdiff) {
						offsetX = wdiff / 2;
					} else if (hdiff > wdiff) {
						offsetY = hdiff / 2;
					}
					// In landscape, both the size and the offsets are passed in swapped order.
					// Both branches force the close button on.
					showFullAdDialog(view, true, scaledHeight, scaledWidth, offsetY, offsetX);

				}else{
					int offsetX = 0, offsetY = 0;
					if (wdiff > hdiff) {
						//如果横向溢出更多
						offsetX = wdiff / 2;
					} else if (hdiff > wdiff) {
						offsetY = hdiff / 2;
					}

					showFullAdDialog(view, true, scaledWidth, scaledHeight, offsetX, offsetY);
				}
				return;
			}

			// Without a fixed size, the ad is fitted within 90% of the screen using the smaller of
			// the two scales. Each side is then multiplied by 0.9 again. Example: on a 720x1280
			// portrait screen, a 600x500 ad gives scales of 1.08 and 2.304. With 1.08 taken, the
			// ad is shown at 583x486.
			double scale;
			double otherScale;
			if (horizontal) {
				// In landscape, the screen's second measure is paired with the ad height and the
				// first with the ad width. The resulting height-based size is passed as the width.
				scale = (float) measures[1] / height * 0.9F;
				otherScale = (float) measures[0] / width * 0.9F;
			} else {
				scale = (float) measures[0] / width * 0.9F;
				otherScale = (float) measures[1] / height * 0.9F;
			}

			// 取较小的缩放比例
			if (!(scale <= otherScale)){
				scale = otherScale;
			}

			if (horizontal){
				showFullAdDialog(view, showCloseButton, (int) (height * scale * 0.9F), (int) (scale * width * 0.9F));
			}else{
				showFullAdDialog(view, showCloseButton, (int) (width * scale * 0.9F), (int) (scale * height * 0.9F));
			}
			return;
		}
	}

	/**
	 * Lays the ad out again through fitAdToScreen with the given size.
	 */
	static void refit(ShowFullScreenDialog dialog, View view, boolean adVisible, boolean showCloseButton, int width, int height) {
		dialog.fitAdToScreen(view, showCloseButton, width, height);
	}

	/**
	 * Always clears adVisible and returns false, whatever value is passed.
	 */
	static boolean clearAdVisible(ShowFullScreenDialog dialog, boolean value) {
		dialog.adVisible = false;
		return false;
	}

	static int resetHideTimes(ShowFullScreenDialog dialog, int value) {
		dialog.hideTimes = 0;
		return 0;
	}

	/**
	 * The orientation listener is created once and then enabled on every call.
	 */
	static void enableOrientationListener(ShowFullScreenDialog dialog) {
		if (dialog.orientationListener == null) {
			dialog.orientationListener = new OrientationListener(dialog, dialog.activity);
		}
		dialog.orientationListener.enable();
	}

	static int resetClickCount(ShowFullScreenDialog dialog, int value) {
		dialog.adClickCount = 0;
		return 0;
	}


	/**
	 * Shows the dialog built earlier only if it exists and is not already showing. Each call that
	 * shows it starts a new CountdownThread when closeDelay is nonzero.
	 */
	public void showInterstitalAd() {
		if ((this.activity != null) && (!this.activity.isFinishing()) && (this.dialog != null) && (
				!this.dialog.isShowing())) {
			this.dialog.show();
			if (this.closeDelay != 0) {
				CountdownThread t = new CountdownThread(this);
				t.start();
			}
		}
	}


	/**
	 * Starts a CountdownThread regardless of the dialog's state or closeDelay.
	 */
	public void startThread() {
		CountdownThread t = new CountdownThread(this);
		t.start();
	}

	/**
	 * 显示全屏广告
	 * @param contentWidth 内容宽
	 * @param contentHeight 内容高
	 */
	public void showFullAdDialog(View adView, boolean fullscreen, int contentWidth, int contentHeight, boolean autoClose) {
		this.adView = adView;
		this.fullscreen = fullscreen;
		this.contentWidth = contentWidth;
		this.contentHeight = contentHeight;
		this.autoClose = autoClose;
		// The orientation is read once here, and fitAdToScreen relies on it to decide whether to
		// swap the axes.
		horizontal = SubutilScreenCalc.getScreenIsHorizontal(activity);
		fitAdToScreen(adView, fullscreen, contentWidth, contentHeight);
	}
}
