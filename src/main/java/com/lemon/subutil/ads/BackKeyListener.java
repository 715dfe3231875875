/*
 * Decides what the back key does on the fullscreen ad dialog: the first back event is offered to
 * the adapter's close handler, and any other event resets the owner's hideTimes counter.
 */
package com.lemon.subutil.ads;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	private ShowFullScreenDialog owner;
	BackKeyListener(ShowFullScreenDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// One back press delivers a down and an up event. The first raises hideTimes to 1, so the
		// second takes the reset branch instead of reaching the adapter again. Returning false
		// lets the dialog's own back handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (owner.hideTimes == 0)) {
			owner.hideTimes = (1 + owner.hideTimes);
			if ((owner.adapter != null) && (owner.adapter.onClickCloseButton())) {
				return true;
			}
			return false;
		}
		ShowFullScreenDialog.resetHideTimes(owner, 0);
		return false;
	}
}
