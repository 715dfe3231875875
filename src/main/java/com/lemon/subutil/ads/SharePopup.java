/*
 * Builds a full-screen share popup: a dark translucent mask with a bottom panel of installed apps,
 * found by package name, and a cancel bar. The view tree is built once in the constructor. show
 * places the popup at the bottom of the screen and animates the panel in, leaving the mask to
 * PopupShowListener. hideAnimated fades the mask and slides the panel down, and
 * PopupDismissListener closes the window at the end. The listeners reach the views through
 * package-private fields.
 */
package com.lemon.subutil.ads;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilScreenCalc;

import java.util.Vector;

/**
 * 分享弹窗
 */
public final class SharePopup extends PopupWindow {
	
	/**
	 * Serves as the Context for every view built here and for the package manager lookups.
	 */
	Activity activity;
	/**
	 * Passed with every size to SubutilScreenCalc.convertToScreenPixels, so all spacing and icon
	 * sizes follow the screen.
	 */
	private double density;
	
	/**
	 * Covers the whole popup behind the panel; package-private so PopupShowListener can show and
	 * fade it.
	 */
	RelativeLayout maskLayout;
	/**
	 * Parent of the mask and the panel container, returned by buildContent as the content view.
	 */
	private RelativeLayout rootLayout;
	/**
	 * Holds the app panel and the cancel bar, and is the view that show and hideAnimated animate.
	 */
	private RelativeLayout panelLayout;

	/**
	 * Gets the id string of each app cell added, "1", "2" or "3". If it is still empty after the
	 * lookups, no app was found and a text message is shown instead.
	 */
	private Vector shareTargets;
	
	/**
	 * A case-insensitive "zh" selects the Chinese texts; anything else, null included, gives
	 * English.
	 */
	private String language;
	
	public SharePopup(final Activity act) {
		super(act);
		this.activity = act;
		
		this.density = SubutilScreenCalc.getDensity(act);
		this.language = GetUserInfo.getLanguage();
		
		shareTargets = new Vector();
		
		// The views must exist before setContentView, and building them also fills shareTargets.
		View contentView = buildContent();
		
		this.setContentView(contentView);
		// Both sizes fill the parent so the mask covers the screen, while the panel places itself
		// at the bottom inside it.
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// Focusable lets the popup take key and touch input from the activity while it is shown.
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
	/**
	 * The radii array holds x and y pairs clockwise from the top-left corner. So "full" rounds all
	 * four corners by 8 pixels, "left" rounds only the bottom-left, and any other value rounds
	 * only the bottom-right. corner must not be null, since equals is called on it. The fill is
	 * always white at alpha 240.
	 */
	private static ShapeDrawable createRoundedBackground(String corner, int protect, int alpha, int r, int g, int b) {
		float[] outerRadii = {8, 8, 8, 8, 8, 8, 8, 8};
		float[] rightRadii = {0, 0, 0, 0, 0, 0, 8, 8};
		float[] leftRadii = {0, 0, 0, 0, 8, 8, 0, 0};
		RoundRectShape rr;
		if(corner.equals("full")) {
			rr = new RoundRectShape(outerRadii, null, null);
		}
		else {
			if(corner.equals("left")) {
				rr = new RoundRectShape(rightRadii, null, null);
			}
			else {
				rr = new RoundRectShape(leftRadii, null, null);
			}
		}

		ShapeDrawable drawable = new ShapeDrawable(rr);

		drawable.getPaint().setARGB(240,255,255,255);
		drawable.getPaint().setStyle(Paint.Style.FILL);
		return drawable;
	}
	
	/**
	 * Builds one app cell, with the icon centred at the top and its label below. The icon takes
	 * shareId as its view id so the label's BELOW rule can point at it; the id only has to be
	 * unique among the cell's children.
	 */
	private View createShareItem(int shareId, Drawable icon, String label) {
		double margin = SubutilScreenCalc.convertToScreenPixels(10, density);
		int iconSize = SubutilScreenCalc.convertToScreenPixels(56, density);
		
		RelativeLayout iconItem = new RelativeLayout(activity);
		// The side padding spaces neighbouring cells in the row, and the label's bottom padding
		// keeps the text off the row edge.
		iconItem.setPadding((int)margin, 0, (int)margin, 0);
		
		ImageView shareIcon = new ImageView(activity);
		shareIcon.setImageDrawable(icon);
		shareIcon.setId(shareId);
		
		TextView shareLabel = new TextView(activity);
		shareLabel.setText(label);
		shareLabel.setTextColor(Color.BLACK);
		shareLabel.setTextSize(14);
		shareLabel.setPadding(0, 0, 0, (int)margin);
		
		RelativeLayout.LayoutParams iconParam = new RelativeLayout.LayoutParams(iconSize,iconSize);
		iconParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		iconItem.addView(shareIcon, iconParam);

		RelativeLayout.LayoutParams labelParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		labelParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		labelParam.addRule(RelativeLayout.BELOW, shareId);
		iconItem.addView(shareLabel, labelParam);
		
		// Touches on the icon go to ShareIconTouchListener, which gets this popup and the icon
		// drawable.
		shareIcon.setOnTouchListener(new ShareIconTouchListener(this, icon));

		return iconItem;
	}
	
	/**
	 * Assembles the tree: the root holds the mask and the panel container, and the container holds
	 * the rounded app panel above the rounded cancel bar. Each app is looked up in its own block,
	 * so a missing package drops only its own cell.
	 */
	private ViewGroup buildContent() {

		int padding = SubutilScreenCalc.convertToScreenPixels(8, density);
		int spacing = SubutilScreenCalc.convertToScreenPixels(6, density);
		int labelPadding = SubutilScreenCalc.convertToScreenPixels(10, density);
		int rowPadding = SubutilScreenCalc.convertToScreenPixels(20, density);

		rootLayout = new RelativeLayout(activity);
		// Fully transparent, so the dimming comes only from the mask.
		rootLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
		
		maskLayout = new RelativeLayout(activity);
		// Alpha 160 of 255 dims the activity behind the popup while leaving it visible.
		maskLayout.setBackgroundColor(Color.argb(160, 10, 10, 10));
		
		panelLayout = new RelativeLayout(activity);
		panelLayout.setPadding(padding, padding, padding, padding);
		
		LinearLayout panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundDrawable(createRoundedBackground("full", 8, 240, 255, 255, 255));
		
		// Horizontal row that receives the app cells or, when none are found, the fallback text.
		LinearLayout iconit = new LinearLayout(activity);
		iconit.setId(1000);
		LinearLayout.LayoutParams iconLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		iconit.setOrientation(LinearLayout.HORIZONTAL);
		iconit.setPadding(0, rowPadding, 0, rowPadding);
		
		// getApplicationInfo throws NameNotFoundException for a package that is not installed.
		// That skips the rest of the block, so neither a cell nor an id is added.
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo("com.android.browser", PackageManager.GET_META_DATA);
		    Drawable icon = activity.getPackageManager().getApplicationIcon(info);
		    String label = activity.getPackageManager().getApplicationLabel(info).toString();
		    
		    iconit.addView(createShareItem(1, icon, label), iconLayoutParam);
		    
		    RelativeLayout dividerSlot = new RelativeLayout(activity);
		    View stick = new View(activity);
		    stick.setBackgroundColor(Color.rgb(219, 219, 219));
		    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SubutilScreenCalc.convertToScreenPixels(2, density), SubutilScreenCalc.convertToScreenPixels(40, density));
		    params.addRule(RelativeLayout.CENTER_IN_PARENT);
		    dividerSlot.addView(stick, params);
		    
		    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(SubutilScreenCalc.convertToScreenPixels(10, density),SubutilScreenCalc.convertToScreenPixels(56, density));
		    layoutParam.setMargins(spacing, 0, spacing, 0);
		    iconit.addView(dividerSlot, layoutParam);
		    shareTargets.add("1");
		    
		} catch (Exception e) {
			L.i("AdsMOGO SDK", "sharePopup e:" + e.getMessage());
		}
		
		// This lookup and the email one catch only NameNotFoundException, while the browser block
		// catches any Exception.
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo("com.android.mms", PackageManager.GET_META_DATA);
		    Drawable icon = activity.getPackageManager().getApplicationIcon(info);
		    String label = activity.getPackageManager().getApplicationLabel(info).toString();
		    
		    iconit.addView(createShareItem(2, icon, label), iconLayoutParam);
		    shareTargets.add("2");
		} catch (PackageManager.NameNotFoundException e) {
			L.i("AdsMOGO SDK", "sharePopup e:" + e.getMessage());
		}
		
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo("com.android.email", PackageManager.GET_META_DATA);
		    Drawable icon = activity.getPackageManager().getApplicationIcon(info);
		    String label = activity.getPackageManager().getApplicationLabel(info).toString();
		    
		    iconit.addView(createShareItem(3, icon, label), iconLayoutParam);
		    shareTargets.add("3");
		} catch (PackageManager.NameNotFoundException e) {
			L.i("AdsMOGO SDK", "sharePopup e:" + e.getMessage());
		}
		
		// With no app found, the row is centred and shows a message in the chosen language instead
		// of cells.
		if(shareTargets != null && shareTargets.size() == 0) {
			TextView noShareLabel = new TextView(activity);
			if (language != null && language.equalsIgnoreCase("zh")) {
				noShareLabel.setText("没有可以分享的APP");
			} else {
				noShareLabel.setText("No share of APP");
			}
		    noShareLabel.setTextColor(Color.BLACK);
		    noShareLabel.setTextSize(16);
		    noShareLabel.setPadding(0, labelPadding, 0, labelPadding);
		    iconit.setGravity(Gravity.CENTER);
		    iconit.addView(noShareLabel);
		}
		
		panel.addView(iconit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		RelativeLayout.LayoutParams panelLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// ABOVE points at id 1001, the cancel bar, which is aligned to the parent bottom, so the
		// panel sits right above it. The rule is resolved at layout time, so it can be added
		// before the id is set.
		panelLayoutParam.addRule(RelativeLayout.ABOVE, 1001);
		
		LinearLayout cancelLayout = new LinearLayout(activity);
		cancelLayout.setId(1001);
		cancelLayout.setPadding(padding, labelPadding, padding, labelPadding);
		cancelLayout.setGravity(Gravity.CENTER);
		cancelLayout.setBackgroundDrawable(createRoundedBackground("full", 8, 240, 255, 255, 255));
		
		TextView cancelLabel = new TextView(activity);
		if (language != null && language.equalsIgnoreCase("zh")) {
			cancelLabel.setText("取消");
		} else {
			cancelLabel.setText("Cancel");
		}
		cancelLabel.setTextSize(18);
		// The same blue that the cancel listener restores on release.
		cancelLabel.setTextColor(Color.rgb(0,122,255));
		// The listener sits on the whole bar, so its full width reacts, but it recolours only the
		// label.
		cancelLayout.setOnTouchListener(new ShareCancelTouchListener(this, cancelLabel, cancelLayout));
		
		LinearLayout.LayoutParams cancelItemParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		cancelLayout.addView(cancelLabel, cancelItemParam);
		
		RelativeLayout.LayoutParams cancelLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		cancelLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The vertical margins keep the bar off the screen bottom and away from the panel above
		// it.
		cancelLayoutParam.setMargins(0, padding, 0, padding);
		
		panelLayout.addView(panel, panelLayoutParam);
		panelLayout.addView(cancelLayout, cancelLayoutParam);
		
		RelativeLayout.LayoutParams rootLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// Both children fill the root, and the panel is added after the mask so it draws on top.
		rootLayout.addView(maskLayout, rootLayoutParam);
		rootLayout.addView(panelLayout, rootLayoutParam);
		
		return rootLayout;
	}
	
	/**
	 * Starts the close. The mask fades out and the panel slides down by 35% of its own height,
	 * both over 200 ms. The popup is dismissed only when the slide ends, through
	 * PopupDismissListener.
	 */
	public final void hideAnimated() {
		if(maskLayout != null) {
			View view = maskLayout;
			Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(fadeOut);
			animationSet.setDuration(200);
			view.startAnimation(animationSet);
		}
		
		if(panelLayout != null) {
			View view = panelLayout;
			Animation.AnimationListener listener = new PopupDismissListener(this);
			TranslateAnimation translateAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.35f);
			translateAnim.setInterpolator(new AccelerateInterpolator());
			translateAnim.setAnimationListener(listener);
			translateAnim.setDuration(200);
			view.startAnimation(translateAnim);
		}
	}
	
	/**
	 * Holds the text given to the latest show call.
	 */
	String label;
	/**
	 * Shows the popup at the bottom centre of the window that holds v. The panel then slides up
	 * from 30% of the parent's height below its place while fading in, both over 180 ms.
	 */
	public final void show(View v, String l) {
		label = l;
		showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		if(panelLayout != null) {
			// The mask starts gone. PopupShowListener, attached to the slide below, holds the code
			// that brings it back.
			if(maskLayout != null) {
				maskLayout.setVisibility(View.GONE);
			}
			View view = panelLayout;
			Animation.AnimationListener listener = new PopupShowListener(this);
			TranslateAnimation translateAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_PARENT, 0.3f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			translateAnim.setInterpolator(new DecelerateInterpolator());
			
			Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
			fadeIn.setInterpolator(new DecelerateInterpolator());
			translateAnim.setAnimationListener(listener);
			
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(translateAnim);
			animationSet.addAnimation(fadeIn);
			animationSet.setDuration(180);
			view.startAnimation(animationSet);
		}
	}
}
