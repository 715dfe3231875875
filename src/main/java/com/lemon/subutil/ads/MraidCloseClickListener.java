/*
 * Handles a click on the MRAID close button by asking the controller's adapter before dismissing.
 */
package com.lemon.subutil.ads;

import android.view.View;

/**
 * 关闭按钮的点击事件.
 *
 *
 */
final class MraidCloseClickListener implements View.OnClickListener {
    /**
     * 关闭按钮的点击事件.
     */
    private MraidController controller;

    /**
     * 构造方法.
     *
     * @param controller 接口回调
     */
    MraidCloseClickListener(MraidController controller) {
	this.controller = controller;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
	// Dismisses only when an adapter exists and its onClickCloseButton returns false. A true
	// result, or no adapter at all, leaves the view open.
	if ((this.controller.adapter != null) && (!this.controller.adapter.onClickCloseButton())) {
	    this.controller.dismiss();
	}
    }
}
