/*
 * Handles load and click events for the ad WebView of an AXdXuXuAdapter. A finished page reports
 * success to the owner and queues an EventSendTask with code "1". Every navigation attempt is
 * treated as a click: it queues code "2" and then acts on the ad's click type. Type "1" opens the
 * link in SubutilWebView, "2" downloads through UpdateService (after an optional confirmation
 * dialog), "3" opens the dialer and "4" writes an SMS. The owner's ad, config, context, deviceInfo
 * and uuids fields are read directly rather than copied.
 */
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
  public final void onPageFinished(WebView view, String url) {
    // Without an ad or config nothing is reported. Success is also reported only when the config
    // supplies a scheduler, so a null scheduler leaves the load unreported.
    if ((this.owner.ad == null) || (this.owner.config == null))
      return;
    TaskScheduler scheduler = this.owner.config.getScheduler();
    if (scheduler != null) {
      this.owner.notifyAdResult(true, view);
      scheduler.execute(new EventSendTask(this.owner, "1"));
    }
  }

  /**
   * Always returns true, so the WebView never navigates by itself and every link tap becomes a
   * click handled here. With an empty click type, empty content, a null context or an unknown
   * type, only the "2" event is sent.
   */
  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    TaskScheduler scheduler = this.owner.config.getScheduler();
    if (scheduler != null) {
      scheduler.execute(new EventSendTask(this.owner, "2"));
    }
    if (this.owner.ad != null) {
      String clickContent = this.owner.ad.getClickcontent();
      String clickType = this.owner.ad.getClicktype();
      if ((!TextUtils.isEmpty(clickType)) && (!TextUtils.isEmpty(clickContent)) && (this.owner.context != null))
        if (clickType.equals("1")) {
          // init runs before getRegistry. The key is this client's toString, and it is passed to
          // the activity as "sendClickSingleton" so the activity can find the owner in the
          // registry.
          ClickRegistry.init();
          String clickSingleton = toString();
          try {
            ClickRegistry.getRegistry().put(clickSingleton, this.owner);
            Intent intent = new Intent(this.owner.context, SubutilWebView.class);
            Bundle extras = new Bundle();
            extras.putString("link", clickContent);
            extras.putString("sendClickSingleton", clickSingleton);
            intent.putExtras(extras);
            this.owner.context.startActivity(intent);
          } catch (Exception e) {
            ClickRegistry.getRegistry().remove(clickSingleton);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(clickContent));
            this.owner.context.startActivity(intent);
            this.owner.finishAction();
          }
        } else if (clickType.equals("2")) {
          if (this.owner.config.getDownloadIsShowDialog()) {
            String title;
            String message;
            String okText;
            String cancelText;
            // The country code is compared case-insensitively, so "cn" or "CN" selects the first
            // label set and any other code selects the English labels.
            if (this.owner.deviceInfo.getCountryCode().equalsIgnoreCase("cn")) {
              title = "提示";
              message = "确定要下载吗?";
              okText = "确认";
              cancelText = "取消";
            } else {
              title = "Message";
              message = "Are you sure you want to download?";
              okText = "OK";
              cancelText = "Cancel";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.context);
            // The download starts only from DownloadClickListener when the user confirms. The
            // cancel button just dismisses the dialog.
            builder.setMessage(message).setTitle(title).setPositiveButton(okText, new DownloadClickListener(this, clickContent))
                .setNegativeButton(cancelText, new CancelClickListener(this));
            builder.create();
            builder.show();
          } else {
            // Without a dialog the download goes straight to UpdateService with the ad's ids. If
            // starting the service throws, the link opens with ACTION_VIEW instead, and
            // finishAction runs in both cases.
            try {
              Intent intent = new Intent(this.owner.context, UpdateService.class);
              intent.putExtra("mogo_title", "APK");
              intent.putExtra("mogo_link", clickContent);
              intent.putExtra("isAXdXuXu", true);
              intent.putExtra("uuid", this.owner.uuids[0]);
              intent.putExtra("reqid", this.owner.ad.getReqid());
              intent.putExtra("adid", this.owner.ad.getAdid());
              this.owner.context.startService(intent);
            } catch (Exception e) {
              Intent intent = new Intent();
              intent.setAction(Intent.ACTION_VIEW);
              intent.setData(Uri.parse(clickContent));
              this.owner.context.startActivity(intent);
            }
            this.owner.finishAction();
          }
        } else if (clickType.equals("3")) {
          try {
            // If the dialer can't be started, the failure is only logged and finishAction is not
            // called.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + clickContent));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.owner.context.startActivity(intent);
            this.owner.finishAction();
          } catch (Exception e) {
            L.e("AdsMOGO SDK", "Can't call");
          }
        } else if (clickType.equals("4")) {
          try {
            // clickContent is "number,body", and only the first two comma-separated parts are
            // used. For example, "555,hi,there" texts 555 with body "hi". Content without a comma
            // does nothing.
            String[] parts = clickContent.split(",");
            if (parts.length >= 2) {
              Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + parts[0]));
              intent.putExtra("sms_body", parts[1]);
              this.owner.context.startActivity(intent);
              this.owner.finishAction();
            }
          } catch (Exception e) {
            L.e("AdsMOGO SDK", "Cannot send a message");
          }
        }
    }
    return true;
  }
}
