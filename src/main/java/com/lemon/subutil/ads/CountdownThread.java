package com.lemon.subutil.ads;

/**
 * 倒计时的线程.
 *
 *
 */
public final class CountdownThread extends Thread {

    private ShowFullScreenDialog dialog;

    /**
     * 构造方法.
     *
     * @param dialog ShowFullScreenDialog
     */
    public CountdownThread(ShowFullScreenDialog dialog) {
	this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
    public final void run() {
	try {
	    // Posts the remaining time in milliseconds once a second until adVisible clears. With
	    // closeDelay 5000 it posts 5000, 4000, ... 0.
	    while (dialog.adVisible) {
		try {
		    dialog.mainHandler.post(new CountdownTextRunnable(dialog, dialog.closeDelay
			    - dialog.adClickCount
			    * 1000));
		    dialog.adClickCount++;
		    Thread.sleep(1000);
		} catch (InterruptedException e) {
		    e.printStackTrace();
		}
	    }
	} catch (Exception e) {
	}
    }
}
