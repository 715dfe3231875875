/*
 * When playback ends, it stops the player, clears the config center's view, hides the hint and the
 * video view, drops the video view and notifies the adapter that the ad closed.
 */
package com.lemon.subutil.adp.a2;

import android.media.MediaPlayer;
import android.view.View;

final class VideoCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  private PublicCustomInterstitialAdapter adapter;

  VideoCompletionListener(PublicCustomInterstitialAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onCompletion(MediaPlayer mp)
  {
    mp.stop();
    this.adapter.configCenter.getView().removeAllViews();
    // Clearing videoStarted ends the VideoProgressThread loop.
    this.adapter.videoStarted = false;
    this.adapter.videoHint.setVisibility(View.GONE);
    this.adapter.videoView.setVisibility(View.GONE);
    this.adapter.videoView = null;
    this.adapter.notifyClosed();
  }
}
