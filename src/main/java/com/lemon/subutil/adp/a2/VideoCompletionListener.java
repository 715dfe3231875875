package com.lemon.subutil.adp.a2;

import android.media.MediaPlayer;

final class VideoCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  private PublicCustomInterstitialAdapter adapter;

  VideoCompletionListener(PublicCustomInterstitialAdapter paramPublicCustomInterstitialAdapter)
  {
    this.adapter = paramPublicCustomInterstitialAdapter;
  }

  @Override
  public final void onCompletion(MediaPlayer paramMediaPlayer)
  {
    // Stops playback and tears down the views; notifyClosed runs last, after everything is hidden.
    paramMediaPlayer.stop();
    this.adapter.configCenter.getView().removeAllViews();
    this.adapter.videoStarted = false;
    // videoHint and videoView must be non-null here, since this path has no null check.
    this.adapter.videoHint.setVisibility(8);
    this.adapter.videoView.setVisibility(8);
    this.adapter.videoView = null;
    this.adapter.notifyClosed();
  }
}
