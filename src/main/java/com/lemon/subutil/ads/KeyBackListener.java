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
     * @param controller 接口回调
     */
    KeyBackListener(MraidController controller) {
	this.controller = controller;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnKeyListener#onKey(android.content.DialogInterface, int, android.view.KeyEvent)
     */
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
	    KeyEvent event) {
	boolean result = false;
	// Only a back press while counter is 0 is counted, and it is consumed only if the listener
	// returns true. Any other key, or the next press, resets the count to 0 and is not consumed.
	if (keyCode == KeyEvent.KEYCODE_BACK && this.controller.counter == 0) {
	    this.controller.counter += 1;
	    if ((this.controller.adapter != null) && (this.controller.adapter.onClickCloseButton()))
		result = true;
	} else {
	    this.controller.counter = 0;
	    result = false;
	}
	return result;
    }
}
