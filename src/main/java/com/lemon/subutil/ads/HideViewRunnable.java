/*
 * Hides an ad view and removes it from the layout. HideViewTask and HideViewTimerTask post it to
 * the layout's handler.
 */
package com.lemon.subutil.ads;

import android.view.View;

/**
 * 线程运行类.
 *
 *
 */
final class HideViewRunnable implements Runnable {
    private SubutilLayout layout;
    
    private View view;

    /**
     * 构造方法.
     *
     * @param subutilLayout subutilLayout
     * @param view 展示广告的View
     */
    public HideViewRunnable(SubutilLayout subutilLayout, View view) {
	this.layout = subutilLayout;
	this.view = view;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
	// A null view makes run do nothing.
	if (this.view != null) {
	    // The view is set GONE before it is removed.
	    this.view.setVisibility(View.GONE);
	    this.layout.removeView(this.view);
	}
    }
}
