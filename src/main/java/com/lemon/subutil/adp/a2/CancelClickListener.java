package com.lemon.subutil.adp.a2;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
  CancelClickListener(ActionWebViewClient paramActionWebViewClient) {
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) { paramDialogInterface.cancel(); }
}
