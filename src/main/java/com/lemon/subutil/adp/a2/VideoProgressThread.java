/*
 * Loops while the adapter's video is started, sending message 1 to its message handler and then
 * sleeping one second, so the hint is refreshed about once per second.
 */
package com.lemon.subutil.adp.a2;

import android.os.Message;

public final class VideoProgressThread extends Thread
{
  private PublicCustomInterstitialAdapter adapter;

  public VideoProgressThread(PublicCustomInterstitialAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void run()
  {
    try
    {
      while (this.adapter.videoStarted)
      {
        // No message is sent once the video has finished or while it is not playing; the loop goes
        // back to checking videoStarted.
        if ((this.adapter.videoFinished) || (!this.adapter.videoView.isPlaying()))
          continue;
        try
        {
          Message message = new Message();
          message.what = 1;
          this.adapter.messageHandler.sendMessage(message);
          Thread.sleep(1000L);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
      }
    }
    catch (Exception e)
    {
    }
  }
}
