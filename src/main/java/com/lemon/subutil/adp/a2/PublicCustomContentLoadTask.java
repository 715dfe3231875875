/*
 * Runnable that calls the adapter's loadContent with the URL captured at construction.
 */
package com.lemon.subutil.adp.a2;

final class PublicCustomContentLoadTask
  implements Runnable
{
  private String url;
  private PublicCustomAdapter adapter;

  public PublicCustomContentLoadTask(PublicCustomAdapter adapter, String url)
  {
    this.adapter = adapter;
    this.url = url;
  }

  @Override
  public final void run()
  {
    this.adapter.loadContent(this.url);
  }
}
