/*
 * Reports request success when the video is prepared, but only while requestActive is set, then
 * clears the flag so a later prepare does not report again.
 */
package com.lemon.subutil.adp.a2;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
  private PublicCustomInterstitialAdapter adapter;

  VideoPreparedListener(PublicCustomInterstitialAdapter adapter)
  {
    this.adapter = adapter;
  }
  @Override
  public final void onPrepared(MediaPlayer mp) {
    if (!this.adapter.requestActive)
      return;
    this.adapter.sendRequestSuccess();
    this.adapter.requestActive = false;
  }
}
