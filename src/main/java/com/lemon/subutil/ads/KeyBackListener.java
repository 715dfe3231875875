package com.lemon.subutil.ads;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回按钮的监听.
 *
 *
 */
final class KeyBackListener implements DialogInterface.OnKeyListener {
	
    /**
     * 返回按钮的监听.
     */
    private MraidController controller;
    

    /**
     * 构造方法.
     *
     * @param t 接口回调
     */
    KeyBackListener(MraidController t) {
	this.controller = t;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnKeyListener#onKey(android.content.DialogInterface, int, android.view.KeyEvent)
     */
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
	    KeyEvent event) {
	boolean result = false;
	// Only a back press while backCount is 0 is counted, and it is consumed only if the listener
	// returns true. Any other key, or the next press, resets the count to 0 and is not consumed.
	if (keyCode == KeyEvent.KEYCODE_BACK && this.controller.backCount == 0) {
	    this.controller.backCount += 1;
	    if ((this.controller.closeListener != null) && (this.controller.closeListener.onClickCloseButton()))
		result = true;
	} else {
	    MraidController.setBackCount(this.controller, 0);
	    result = false;
	}
	return result;
    }
}
