/*
 * Dismiss callback of the close dialog: it cancels any running download, reports onClose("0", "0")
 * to loader.callback, then finishes the hosting activity.
 */
package com.lemon.subutil.video;

final class DialogDismissListener implements DismissCallback {
	private ShowDialogListener owner;

	DialogDismissListener(final ShowDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss() {
		if (owner.loader.downloader != null) {
			owner.loader.downloader.cancel();
		}
		if (owner.loader.callback != null) {
			owner.loader.callback.onClose("0", "0");
		}
		owner.activity.finish();
	}
}
