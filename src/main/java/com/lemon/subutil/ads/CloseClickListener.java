/*
 * Handles a tap on the ad's close button. Without an adapter nothing happens; otherwise the
 * adapter may take over the close, and an AdWebView is told whether it did.
 */
package com.lemon.subutil.ads;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private ShowFullScreenDialog owner;
	private View view;
	CloseClickListener(ShowFullScreenDialog owner, View view) {
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public final void onClick(View paramAnonymousView) {
		if (owner.adapter != null) {
			boolean isOverrided = false;
			// false means the adapter left the close to this code, so the dismiss is reported
			// before the dialog is closed. true only sets isOverrided.
			if (!owner.adapter.onClickCloseButton()) {
				if ((view instanceof AdWebView)) {
					((AdWebView) view).bridge.reportAdDismiss();
				}
				owner.closeDialog();
			} else {
				isOverrided = true;
			}

			if ((view instanceof AdWebView)) {
				((AdWebView) view).bridge.reportCloseType(isOverrided);
			}
		}
	}
}
