/*
 * Dialog that hosts the fullscreen ad, always with the translucent fullscreen theme without a
 * title bar, and starts orientation tracking once it is created.
 */
package com.lemon.subutil.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

final class FullScreenDialog extends Dialog {
	private ShowFullScreenDialog owner;

	FullScreenDialog(ShowFullScreenDialog owner, Context c, int i) {
		super(c, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.owner = owner;
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recording the current orientation first gives OrientationListener a baseline, so it
		// refits only after a real change.
		owner.lastOrientation = owner.activity.getResources().getConfiguration().orientation;
		ShowFullScreenDialog.enableOrientationListener(owner);
	}
}
