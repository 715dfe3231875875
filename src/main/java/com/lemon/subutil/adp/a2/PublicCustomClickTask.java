package com.lemon.subutil.adp.a2;

/**
 * Only passes the URL to loadHtmlContent on whatever thread runs it; no click is recorded here.
 */
final class PublicCustomClickTask
  implements Runnable
{
  private String url;
  private PublicCustomInterstitialAdapter adapter;

  public PublicCustomClickTask(PublicCustomInterstitialAdapter paramPublicCustomInterstitialAdapter, String paramString)
  {
    this.adapter = paramPublicCustomInterstitialAdapter;
    this.url = paramString;
  }

  @Override
  public final void run()
  {
    this.adapter.loadHtmlContent(this.url);
  }
}
