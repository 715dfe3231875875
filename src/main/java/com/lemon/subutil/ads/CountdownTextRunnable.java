/*
 * Shows the full-screen dialog's countdown from a remaining time in milliseconds, or closes the
 * dialog once less than a whole second remains.
 */
package com.lemon.subutil.ads;

/**
 * 显示倒计时的线程.
 *
 *
 */
public final class CountdownTextRunnable implements Runnable {

    private ShowFullScreenDialog dialog;

    /**
	 * 剩余的时间.
	 */
    private int remainTime;

    /**
     * 构造方法.
     *
     * @param dialog ShowFullScreenDialog
     * @param remainTime 剩余的时间
     */
    public CountdownTextRunnable(ShowFullScreenDialog dialog,
	    int remainTime) {
	this.dialog = dialog;
	this.remainTime = remainTime;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
	// Integer division means 4999 ms shows 4 seconds. Anything under 1000, including 0 or
	// negatives, takes the close branch.
	if (this.remainTime / 1000 > 0) {
	    this.dialog.countdownText.setText("广告将在" + this.remainTime / 1000
		    + "秒以后关闭");
	} else {
	    ShowFullScreenDialog.clearAdVisible(this.dialog, false);
	    this.dialog.closeDialog();
	}
    }
}
