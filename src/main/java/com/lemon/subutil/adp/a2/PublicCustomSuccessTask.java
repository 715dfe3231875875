/*
 * Runnable that reports a successful result with the adapter's ad view, read when the task runs
 * rather than when it is built.
 */
package com.lemon.subutil.adp.a2;

final class PublicCustomSuccessTask
  implements Runnable
{
  private PublicCustomAdapter adapter;

  PublicCustomSuccessTask(PublicCustomAdapter paramPublicCustomAdapter)
  {
    this.adapter = paramPublicCustomAdapter;
  }

  @Override
  public final void run()
  {
    this.adapter.sendResult(true, this.adapter.adView);
  }
}
