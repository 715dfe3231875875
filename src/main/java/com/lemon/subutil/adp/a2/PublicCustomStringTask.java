package com.lemon.subutil.adp.a2;

/**
 * Hands a content URL to loadContent on whichever thread runs this task.
 */
final class PublicCustomStringTask
  implements Runnable
{
  private String url;
  private PublicCustomAdapter adapter;

  public PublicCustomStringTask(PublicCustomAdapter paramPublicCustomAdapter, String paramString)
  {
    this.adapter = paramPublicCustomAdapter;
    this.url = paramString;
  }

  @Override
  public final void run()
  {
    this.adapter.loadContent(this.url);
  }
}
