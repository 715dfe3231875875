/*
 * Dialog button listener that only cancels the dialog that was clicked; the adapter argument is
 * ignored.
 */
package com.lemon.subutil.adp.a2;

import android.content.DialogInterface;

final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  CancelDialogListener(PublicCustomInterstitialAdapter adapter)
  {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
