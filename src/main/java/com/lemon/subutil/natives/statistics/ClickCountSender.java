/*
 * Sends one click report on its own thread. It first makes a GET to the built URL and only logs
 * the status, 200 as success and any other code as failure. It then makes one GET per URL in the
 * AdsCount's click list, in order. A failed main request is not retried and does not prevent the
 * third-party calls.
 */
package com.lemon.subutil.natives.statistics;

import java.util.List;

import com.lemon.subutil.natives.config.HttpRequester;
import com.lemon.subutil.util.L;

final class ClickCountSender extends Thread
{
  private String url;
  private AdsCount adsCount;
  private AdsCountReporter adsCountReporter;

  ClickCountSender(AdsCountReporter adsCountReporter, String url, AdsCount adsCount)
  {
    this.adsCountReporter = adsCountReporter;
    this.url = url;
    this.adsCount = adsCount;
  }

  @Override
  public final void run() {
    L.d("AdsMOGO SDK", "sendClickCount url:" + this.url);
    int responseCode = new HttpRequester().getStatusCode(this.url);
    if (responseCode == 200) {
      L.d("AdsMOGO SDK", "sendClickCount success finish code:" + responseCode);
    } else {
      L.e("AdsMOGO SDK", "sendClickCount failure finish code:" + responseCode);
    }

    if (this.adsCount != null) {
      List clickList = this.adsCount.getClickList();
      if (clickList != null) {
        L.d("AdsMOGO SDK", "sendThirdClick click start size:" + clickList.size());
        for (int i = 0; i < clickList.size(); i++) {
          // The String cast is outside the try, so a non-String element ends the thread and skips
          // the remaining URLs; request errors are caught per URL and the loop goes on.
          String click = (String)clickList.get(i);
          try {
            int statusCode = new HttpRequester().getStatusCode(click);
            L.d("AdsMOGO SDK", "sendThirdClick click url:" + click + " finish code:" + statusCode);
          } catch (Exception e) {
            L.e("AdsMOGO SDK", "sendThirdClick e:" + e.getMessage());
          }
        }
      }
    }
  }
}
