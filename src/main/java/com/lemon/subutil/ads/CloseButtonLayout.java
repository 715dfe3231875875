/*
 * Places a close button over an ad and centres the ad, each time this layout's size changes. It
 * picks a usable ad size from adViewCore's current size, then its measured size, then the
 * container's measured size. If that size passes the 100 x 20 px minimum, it attaches the shared
 * close button from SubutilLayout to adLayout. It then posts a LayoutParamsUpdater that centres
 * adLayout in the container at that size. The button, its params and its drawable live on
 * SubutilLayout and are reused across size changes.
 */
package com.lemon.subutil.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lemon.subutil.util.SubutilScreenCalc;

/**
 * 关闭按钮布局.
 *
 *
 */
final class CloseButtonLayout extends RelativeLayout {
    private ViewGroup adViewCore;
    
    private Activity activity;
    
    final RelativeLayout container;
    
    final SubutilLayout subutilLayout;
    
    /**
     * 构造方法.
     *
     * @param subutilLayout subutilLayout
     * @param context context
     * @param adViewCore adViewCore
     * @param layout layout
     * @param activity activity
     */
    CloseButtonLayout(SubutilLayout subutilLayout, Context context,
	    ViewGroup adViewCore, RelativeLayout layout, Activity activity) {
	super(context);
	this.subutilLayout = subutilLayout;
	this.adViewCore = adViewCore;
	this.container = layout;
	this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.view.ViewGroup#onSizeChanged(int, int, int, int)
     */
    @Override
    protected final void onSizeChanged(int width, int height, int oldw, int oldh) {
	    try {
		int measuredWidth = this.adViewCore.getWidth();
		int measuredHeight = this.adViewCore.getHeight();
		// Measured size is tried only when both width ≤ 100 and height ≤ 20, for example 0 x 0
		// before the first layout pass.
		if(measuredWidth <= 100 && measuredHeight <= 20){
			measuredWidth = adViewCore.getMeasuredWidth();
			measuredHeight = adViewCore.getMeasuredHeight();
		}
		// If either side is still too small, the container's size is used instead. For example,
		// 320 x 10 switches to the container.
		if(measuredWidth <= 100 || measuredHeight <= 20){
			measuredWidth = container.getMeasuredWidth();
			measuredHeight = container.getMeasuredHeight();
		}
		// Below 101 x 21 px nothing is added or repositioned.
		if (measuredWidth > 100 && measuredHeight > 20){
		    LayoutParams postionLayoutPram = new LayoutParams(measuredWidth, measuredHeight);
	
		    postionLayoutPram.addRule(CENTER_IN_PARENT, TRUE);
		    // The close button params are built once and reused. They are set only for ad types 2
		    // and 16; for other types they stay as they were.
		    if(subutilLayout.layOutParame==null){
		    	if (subutilLayout.configCenter.getAdType()==2) {
				    // The size is 18 dp scaled by density, anchored to the right edge. For
				    // example, density 2.0 gives a 36 x 36 px button.
				    subutilLayout.layOutParame = new LayoutParams((int)(18 * SubutilScreenCalc.getDensity(activity)), (int)(18 * SubutilScreenCalc.getDensity(activity)));
				    subutilLayout.layOutParame.addRule(ALIGN_PARENT_RIGHT, TRUE);
				    subutilLayout.layOutParame.setMargins(0, 0, 0, 0);
			    } else if(subutilLayout.configCenter.getAdType() == 16) {
			    	subutilLayout.layOutParame = new LayoutParams((int)(18 * SubutilScreenCalc.getDensity(activity)), (int)(18 * SubutilScreenCalc.getDensity(activity)));
				    subutilLayout.layOutParame.addRule(ALIGN_PARENT_RIGHT, TRUE);
				    subutilLayout.layOutParame.setMargins(0, 0, 0, 0);
			    }
		    }
		    if(subutilLayout.closeButton==null){
		    	subutilLayout.closeButton = null;
		    	subutilLayout.closeButton= new Button(activity);
		    	subutilLayout.closeButton.setBackgroundDrawable(subutilLayout.closeDrawable);
		    }else{
			    // A reused button must be detached first, because a view can have only one parent.
			    // Note that removeAllViews clears every child of that parent, not only the button.
			    ViewParent parent = subutilLayout.closeButton.getParent();
			    if (parent != null) {
		              RelativeLayout parentLayout = (RelativeLayout)parent;
		              parentLayout.removeAllViews();
		            }
		    }
		    subutilLayout.adLayout.addView(subutilLayout.closeButton, subutilLayout.layOutParame);
		    // Centring is posted to the layout's handler, so it runs after this size callback
		    // returns.
		    subutilLayout.handler.post(new LayoutParamsUpdater(this, postionLayoutPram));
		}
	    } catch (Exception e) {
		// Any failure is only printed, and the button may not appear. Examples are a null
		// configCenter or a parent that is not a RelativeLayout.
		e.printStackTrace();
	    }
    }
}
