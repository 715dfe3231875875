/*
 * Runs an interstitial load on whatever thread executes it. Each run builds a new
 * InterstitialLoader around the stored layout and starts it, so no loader state carries over
 * between runs.
 */
package com.lemon.subutil.ads;

import com.lemon.subutil.controller.loader.InterstitialLoader;

/**
 * 广告请求运行的线程.
 *
 *
 */
final class AdRequestRunnable implements Runnable {

    private SubutilLayout layout;

    /**
     * 构造方法.
     *
     * @param subutilLayout subutilLayout
     * @param adLayout adLayout
     */
    public AdRequestRunnable(SubutilLayout subutilLayout, SubutilLayout adLayout) {
	this.layout = adLayout;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
	InterstitialLoader interstitialLoader = new InterstitialLoader(this.layout);
	interstitialLoader.load();
    }
}
