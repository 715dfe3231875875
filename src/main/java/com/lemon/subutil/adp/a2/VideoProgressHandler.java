/*
 * Handles message 1 from VideoProgressThread by writing the whole seconds left in the video into
 * the hint; other message codes are ignored.
 */
package com.lemon.subutil.adp.a2;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class VideoProgressHandler extends Handler
{
  private PublicCustomInterstitialAdapter adapter;

  VideoProgressHandler(PublicCustomInterstitialAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    case 1:
      if (this.adapter.videoHint.getVisibility() == View.GONE)
        this.adapter.videoHint.setVisibility(View.VISIBLE);
      // When the duration is unknown or zero, the hint is hidden instead of updated.
      if (this.adapter.videoView.getDuration() <= 0)
      {
        this.adapter.videoHint.setVisibility(View.GONE);
        return;
      }
      if (this.adapter.videoView.getDuration() - this.adapter.videoView.getCurrentPosition() >= 0)
      {
        // Integer division truncates: a duration of 90500 ms at position 30000 ms leaves 60500 ms,
        // which is shown as 60 seconds.
        this.adapter.videoHint.setText("剩余时间:" + (this.adapter.videoView.getDuration() - this.adapter.videoView.getCurrentPosition()) / 1000 + "秒");
        return;
      }
      this.adapter.videoHint.setText("剩余时间:0秒");
    }
  }
}
