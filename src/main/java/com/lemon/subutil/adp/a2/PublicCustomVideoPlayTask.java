/*
 * Runnable that starts the adapter's video playback for the URL given at construction.
 */
package com.lemon.subutil.adp.a2;

final class PublicCustomVideoPlayTask
  implements Runnable
{
  private String url;
  private PublicCustomInterstitialAdapter adapter;

  public PublicCustomVideoPlayTask(PublicCustomInterstitialAdapter adapter, String url)
  {
    this.adapter = adapter;
    this.url = url;
  }

  @Override
  public final void run()
  {
    this.adapter.playVideo(this.url);
  }
}
