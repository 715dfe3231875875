/*
 * Calls the static SubutilLayout.refreshLayout with the stored layout. ConfigInitRunnable queues
 * it with zero delay on the layout's scheduler.
 */
package com.lemon.subutil.ads;

/**
 * 线程运行类.
 *
 *
 */
final class LayoutRefreshRunnable implements Runnable {

    private SubutilLayout layout;

    /**
     * 构造方法.
     *
     * @param subutilLayout subutilLayout
     */
    LayoutRefreshRunnable(SubutilLayout subutilLayout) {
	this.layout = subutilLayout;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
	SubutilLayout.refreshLayout(this.layout);
    }
}
