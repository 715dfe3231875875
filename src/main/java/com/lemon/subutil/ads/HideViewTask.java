/*
 * A timer task that hands removal of the listener's oldView to the layout's handler. The view work
 * therefore runs on that handler's thread, not on the Timer thread.
 */
package com.lemon.subutil.ads;

import java.util.TimerTask;

/**
 * 隐藏AdViewCore.
 *
 *
 */
final class HideViewTask extends TimerTask {
    /**
     * 摇一摇响应事件.
     */
    private ShakeAnimationListener listener;

    /**
     * 构造方法.
     *
     * @param shakeAnimationListener 摇一摇响应事件
     */
    HideViewTask(ShakeAnimationListener shakeAnimationListener) {
	this.listener = shakeAnimationListener;
    }

    /* (non-Javadoc)
     * @see java.util.TimerTask#run()
     */
    @Override
    public final void run() {
	// oldView is read when the task fires, not when it is created.
	this.listener.layout.handler.post(new HideViewRunnable(this.listener.layout, this.listener.oldView));
    }
}
