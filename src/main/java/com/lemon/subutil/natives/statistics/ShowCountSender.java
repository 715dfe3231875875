/*
 * Sends one show report on its own thread. It first makes a GET to the built URL and only logs the
 * status, 200 as success and any other code as failure. It then makes one GET per URL in the
 * AdsCount's impression list, in order. A failed main request is not retried and does not prevent
 * the third-party calls.
 */
package com.lemon.subutil.natives.statistics;

import java.util.List;

import com.lemon.subutil.natives.config.HttpRequester;
import com.lemon.subutil.util.L;

final class ShowCountSender extends Thread
{
  private String url;
  private AdsCount adsCount;
  private AdsCountReporter adsCountReporter;

  ShowCountSender(AdsCountReporter adsCountReporter, String url, AdsCount adsCount)
  {
    this.adsCountReporter = adsCountReporter;
    this.url = url;
    this.adsCount = adsCount;
  }

  @Override
  public final void run() {
    L.d("AdsMOGO SDK", "sendShowSuccessCount url:" + this.url);
    int responseCode = new HttpRequester().getStatusCode(this.url);
      if (responseCode == 200)
      {
        L.d("AdsMOGO SDK", "sendShowSuccessCount success  finish code:" + responseCode);
      }
      else
      {
        L.e("AdsMOGO SDK", "sendShowSuccessCount failure  finish code:" + responseCode);
      }
    if (this.adsCount != null) {
      List impList = this.adsCount.getImpList();
      if (impList != null) {
        L.d("AdsMOGO SDK", "sendThirdImp imp start size:" + impList.size());
        for (int i = 0; i < impList.size(); i++) {
          // The String cast is outside the try, so a non-String element ends the thread and skips
          // the remaining URLs; request errors are caught per URL and the loop continues.
          String imp = (String)impList.get(i);
          try {
            int statusCode = new HttpRequester().getStatusCode(imp);
            L.d("AdsMOGO SDK", "sendThirdImp imp url:" + imp + " finish code:" + statusCode);
          } catch (Exception e) {
            L.e("AdsMOGO SDK", "sendThirdImp e:" + e.getMessage());
          }
        }
      }
    }
  }
}
