/*
 * Dialog button listener whose only effect is dismissing its dialog.
 */
package com.lemon.subutil.util;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
