package com.lemon.subutil.adp.a2;

import android.content.DialogInterface;

final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  CancelDialogListener(PublicCustomInterstitialAdapter paramPublicCustomInterstitialAdapter)
  {
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Only cancels the dialog; the adapter passed to the constructor is not kept.
    paramDialogInterface.cancel();
  }
}
