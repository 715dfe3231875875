/*
 * A timer task that tells the layout a view switch has finished, then posts removal of the given
 * view group to the layout's handler.
 */
package com.lemon.subutil.ads;

import android.view.ViewGroup;

import java.util.TimerTask;

/**
 * 线程运行类.
 *
 *
 */
final class HideViewTimerTask extends TimerTask {

    private ViewGroup viewGroup;
    
    private SubutilLayout layout;

    /**
     * 构造方法.
     *
     * @param subutilLayout subutilLayout
     * @param viewGroup 展示广告的ViewGroup
     */
    HideViewTimerTask(SubutilLayout subutilLayout, ViewGroup viewGroup) {
	    this.layout = subutilLayout;
	    this.viewGroup = viewGroup;
    }

    /* (non-Javadoc)
     * @see java.util.TimerTask#run()
     */
    @Override
    public final void run() {
	// onViewSwitched runs directly on the Timer thread; only the hiding and removal go through the
	// handler.
	this.layout.onViewSwitched();
	this.layout.handler.post(new HideViewRunnable(this.layout, viewGroup));
    }
}
