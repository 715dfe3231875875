/*
 * Centres the ad layout inside its container using params built in
 * CloseButtonLayout.onSizeChanged. It runs later on the handler it is posted to.
 */
package com.lemon.subutil.ads;

import android.widget.RelativeLayout;

/**
 * 线程运行类.
 *
 *
 */
final class LayoutParamsUpdater implements Runnable {
    private RelativeLayout.LayoutParams params;
    
    private CloseButtonLayout closeButtonLayout;

    /**
     * 构造方法.
     *
     * @param closeButtonLayout closeButtonLayout
     * @param postionLayoutPram 参数
     */
    LayoutParamsUpdater(CloseButtonLayout closeButtonLayout, RelativeLayout.LayoutParams postionLayoutPram) {
	this.closeButtonLayout = closeButtonLayout;
	this.params = postionLayoutPram;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
    		// adLayout must already be a child of container. Otherwise updateViewLayout throws
    		// IllegalArgumentException.
    		closeButtonLayout.container.updateViewLayout(closeButtonLayout.subutilLayout.adLayout, params);
    	
    }
}
