package com.lemon.subutil.adp.a2;

/**
 * Only starts playVideo with the URL on whatever thread runs it.
 */
final class PublicCustomLoadTask
  implements Runnable
{
  private String url;
  private PublicCustomInterstitialAdapter adapter;

  public PublicCustomLoadTask(PublicCustomInterstitialAdapter paramPublicCustomInterstitialAdapter, String paramString)
  {
    this.adapter = paramPublicCustomInterstitialAdapter;
    this.url = paramString;
  }

  @Override
  public final void run()
  {
    this.adapter.playVideo(this.url);
  }
}
