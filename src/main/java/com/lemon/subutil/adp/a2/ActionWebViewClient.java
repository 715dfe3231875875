package com.lemon.subutil.adp.a2;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lemon.subutil.ads.SubutilWebView;
import com.lemon.subutil.controller.ClickRegistry;
import com.lemon.subutil.controller.service.UpdateService;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.TaskScheduler;

final class ActionWebViewClient extends WebViewClient {
  final AXdXuXuAdapter owner;

  ActionWebViewClient(AXdXuXuAdapter owner) {
    this.owner = owner;
  }

  @Override
  public final void onPageFinished(WebView paramWebView, String paramString) {
    if ((this.owner.ad == null) || (this.owner.config == null))
      return;
    TaskScheduler localTaskScheduler = this.owner.config.getScheduler();
    if (localTaskScheduler != null) {
      this.owner.notifyAdResult(true, paramWebView);
      EventSendTask localEventSendTask = new EventSendTask(this.owner, "1");
      localTaskScheduler.execute(localEventSendTask);
    }
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
    TaskScheduler localTaskScheduler = this.owner.config.getScheduler();
    if (localTaskScheduler != null) {
      EventSendTask localEventSendTask2 = new EventSendTask(this.owner, "2");
      localTaskScheduler.execute(localEventSendTask2);
    }
    if (this.owner.ad != null) {
      String str1 = this.owner.ad.getClickcontent();
      String str2 = this.owner.ad.getClicktype();
      if ((!TextUtils.isEmpty(str2)) && (!TextUtils.isEmpty(str1)) && (this.owner.context != null))
        if (str2.equals("1")) {
          ClickRegistry.init();
          String str7 = toString();
          try {
            ClickRegistry.getRegistry().put(str7, this.owner);
            Intent localIntent6 = new Intent(this.owner.context, SubutilWebView.class);
            Bundle localBundle2 = new Bundle();
            localBundle2.putString("link", str1);
            localBundle2.putString("sendClickSingleton", str7);
            localIntent6.putExtras(localBundle2);
            this.owner.context.startActivity(localIntent6);
          } catch (Exception localException6) {
            ClickRegistry.getRegistry().remove(str7);
            Intent localIntent7 = new Intent();
            localIntent7.setAction("android.intent.action.VIEW");
            Uri localUri2 = Uri.parse(str1);
            localIntent7.setData(localUri2);
            this.owner.context.startActivity(localIntent7);
            this.owner.finishAction();
          }
        } else if (str2.equals("2")) {
          if (this.owner.config.getDownloadIsShowDialog()) {
            String str3;
            String str4;
            String str5;
            String str6;
            if (this.owner.deviceInfo.getCountryCode().equalsIgnoreCase("cn")) {
              str3 = "提示";
              str4 = "确定要下载吗?";
              str5 = "确认";
              str6 = "取消";
            } else {
              str3 = "Message";
              str4 = "Are you sure you want to download?";
              str5 = "OK";
              str6 = "Cancel";
            }
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.owner.context);
            localBuilder.setMessage(str4).setTitle(str3).setPositiveButton(str5, new DownloadClickListener(this, str1))
                .setNegativeButton(str6, new CancelClickListener(this));
            localBuilder.create();
            localBuilder.show();
          } else {
            try {
              Intent localIntent4 = new Intent(this.owner.context, UpdateService.class);
              localIntent4.putExtra("mogo_title", "APK");
              localIntent4.putExtra("mogo_link", str1);
              localIntent4.putExtra("isAXdXuXu", true);
              localIntent4.putExtra("uuid", this.owner.uuids[0]);
              localIntent4.putExtra("reqid", this.owner.ad.getReqid());
              localIntent4.putExtra("adid", this.owner.ad.getAdid());
              this.owner.context.startService(localIntent4);
            } catch (Exception localException5) {
              Intent localIntent5 = new Intent();
              localIntent5.setAction("android.intent.action.VIEW");
              Uri localUri1 = Uri.parse(str1);
              localIntent5.setData(localUri1);
              this.owner.context.startActivity(localIntent5);
            }
            this.owner.finishAction();
          }
        } else if (str2.equals("3")) {
          try {
            String str8 = "tel:" + str1;
            Intent localIntent3 = new Intent("android.intent.action.DIAL", Uri.parse(str8));
            localIntent3.addFlags(268435456);
            this.owner.context.startActivity(localIntent3);
            this.owner.finishAction();
          } catch (Exception localException4) {
            L.e("AdsMOGO SDK", "Can't call");
          }
        } else if (str2.equals("4")) {
          try {
            String[] arrayOfString = str1.split(",");
            if (arrayOfString.length >= 2) {
              String str9 = "smsto:" + arrayOfString[0];
              Intent localIntent2 = new Intent("android.intent.action.SENDTO", Uri.parse(str9));
              String str10 = arrayOfString[1];
              localIntent2.putExtra("sms_body", str10);
              this.owner.context.startActivity(localIntent2);
              this.owner.finishAction();
            }
          } catch (Exception localException3) {
            L.e("AdsMOGO SDK", "Cannot send a message");
          }
        }
    }
    return true;
  }
}
