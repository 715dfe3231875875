package com.lemon.subutil.adp.a2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lemon.subutil.controller.service.UpdateService;
import com.lemon.subutil.util.L;

final class DownloadClickListener implements DialogInterface.OnClickListener {
  private ActionWebViewClient owner;
  private String url;

  DownloadClickListener(ActionWebViewClient paramActionWebViewClient, String paramString) {
    this.owner = paramActionWebViewClient;
    this.url = paramString;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    try {
      if ((this.owner.owner.uuids != null) && (this.owner.owner.uuids.length > 1) && (this.owner.owner.ad != null)) {
        try {
          Intent localIntent1 = new Intent(this.owner.owner.context, UpdateService.class);
          localIntent1.putExtra("mogo_title", "APK");
          localIntent1.putExtra("mogo_link", this.url);
          localIntent1.putExtra("isAXdXuXu", true);
          localIntent1.putExtra("uuid", this.owner.owner.uuids[0]);
          localIntent1.putExtra("reqid", this.owner.owner.ad.getReqid());
          localIntent1.putExtra("adid", this.owner.owner.ad.getAdid());
          this.owner.owner.context.startService(localIntent1);
        } catch (Exception localException2) {
          Intent localIntent2 = new Intent();
          localIntent2.setAction("android.intent.action.VIEW");
          Uri localUri = Uri.parse(this.url);
          localIntent2.setData(localUri);
          this.owner.owner.context.startActivity(localIntent2);
        }
        this.owner.owner.finishAction();
      }
    } catch (Exception localException1) {
      L.e("AdsMOGO SDK", "adsmogo not UpdateService");
    }
  }
}
