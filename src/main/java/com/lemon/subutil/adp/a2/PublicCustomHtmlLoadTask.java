package com.lemon.subutil.adp.a2;

/**
 * Only passes the URL to loadHtmlContent on whatever thread runs it.
 */
final class PublicCustomHtmlLoadTask
  implements Runnable
{
  private String url;
  private PublicCustomInterstitialAdapter adapter;

  public PublicCustomHtmlLoadTask(PublicCustomInterstitialAdapter adapter, String url)
  {
    this.adapter = adapter;
    this.url = url;
  }

  @Override
  public final void run()
  {
    // Posted after createWebView on the same handler, so webView is set when this runs.
    this.adapter.loadHtmlContent(this.url);
  }
}
