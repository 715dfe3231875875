/*
 * Posts the prepared JSON bytes to the request-count URL on its own thread and does not inspect
 * the result.
 */
package com.lemon.subutil.natives.statistics;

import com.lemon.subutil.natives.config.HttpRequester;
import com.lemon.subutil.util.L;

final class RequestCountSender extends Thread
{
  private String url;
  private byte[] body;

  RequestCountSender(AdsCountReporter adsCountReporter, String url, byte[] body)
  {
    this.url = url;
    this.body = body;
  }

  @Override
  public final void run() {
    L.d("AdsMOGO SDK", "sendRequestCompleteCount: url" + this.url);
    // The body is the UTF-8 JSON array produced by buildPostBody, sent as given.
    new HttpRequester().postBytes(this.url, this.body);
  }
}
