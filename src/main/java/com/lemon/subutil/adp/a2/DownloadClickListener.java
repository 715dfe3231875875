/*
 * Positive-button handler for the download confirmation dialog. It starts UpdateService with the
 * ad's link, request id and ad id, opens the link with ACTION_VIEW if the service can't be
 * started, and then finishes the owner's action. It reaches the adapter through
 * ActionWebViewClient.owner.
 */
package com.lemon.subutil.adp.a2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lemon.subutil.controller.service.UpdateService;
import com.lemon.subutil.util.L;

final class DownloadClickListener implements DialogInterface.OnClickListener {
  private ActionWebViewClient owner;
  private String url;

  DownloadClickListener(ActionWebViewClient owner, String url) {
    this.owner = owner;
    this.url = url;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    try {
      // Nothing happens, not even finishAction, unless uuids has more than one entry and an ad is
      // set. Only the first uuid is sent.
      if ((this.owner.owner.uuids != null) && (this.owner.owner.uuids.length > 1) && (this.owner.owner.ad != null)) {
        try {
          Intent intent = new Intent(this.owner.owner.context, UpdateService.class);
          intent.putExtra("mogo_title", "APK");
          intent.putExtra("mogo_link", this.url);
          intent.putExtra("isAXdXuXu", true);
          intent.putExtra("uuid", this.owner.owner.uuids[0]);
          intent.putExtra("reqid", this.owner.owner.ad.getReqid());
          intent.putExtra("adid", this.owner.owner.ad.getAdid());
          this.owner.owner.context.startService(intent);
        } catch (Exception e) {
          Intent intent = new Intent();
          intent.setAction(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(this.url));
          this.owner.owner.context.startActivity(intent);
        }
        this.owner.owner.finishAction();
      }
    } catch (Exception e) {
      L.e("AdsMOGO SDK", "adsmogo not UpdateService");
    }
  }
}
