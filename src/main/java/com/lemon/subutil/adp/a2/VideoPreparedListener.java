package com.lemon.subutil.adp.a2;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
  private PublicCustomInterstitialAdapter adapter;

  VideoPreparedListener(PublicCustomInterstitialAdapter paramPublicCustomInterstitialAdapter)
  {
    this.adapter = paramPublicCustomInterstitialAdapter;
  }
  @Override
  public final void onPrepared(MediaPlayer paramMediaPlayer) {
    // When requestActive is false, a finished preparation reports nothing.
    if (!this.adapter.requestActive)
      return;
    this.adapter.sendRequestSuccess();
    // Runs only after success has been sent.
    this.adapter.requestActive = false;
  }
}
