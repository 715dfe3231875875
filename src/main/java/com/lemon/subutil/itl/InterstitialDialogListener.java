/*
 * Callbacks for the dialog's left and right buttons, plus the inherited show callback that
 * PopDialogHelper registers on each new dialog.
 */
package com.lemon.subutil.itl;

import android.content.DialogInterface;

public interface InterstitialDialogListener extends DialogInterface.OnShowListener {
	void onLeftClick();
	void onRightClick();
}
