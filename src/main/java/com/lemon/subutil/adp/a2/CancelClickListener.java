/*
 * Negative-button handler of the download confirmation dialog. It only cancels the dialog, so no
 * download starts and finishAction is not called.
 */
package com.lemon.subutil.adp.a2;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
  CancelClickListener(ActionWebViewClient owner) {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
}
