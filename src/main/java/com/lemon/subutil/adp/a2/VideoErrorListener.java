/*
 * On a playback error, it reports the request as failed and clears the view and video state much
 * as completion does. It then deletes the cached video file on a separate thread.
 */
package com.lemon.subutil.adp.a2;

import android.media.MediaPlayer;
import android.view.View;

import com.lemon.subutil.util.L;

final class VideoErrorListener
  implements MediaPlayer.OnErrorListener
{
  /**
   * Package-visible so that DeleteVideoThread can read the cache path through this listener.
   */
  final PublicCustomInterstitialAdapter adapter;

  VideoErrorListener(PublicCustomInterstitialAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final boolean onError(MediaPlayer mp, int what, int extra)
  {
    L.e("AdsMOGO SDK", "Can not play video");
    this.adapter.sendInterstitialRequestResult(false);
    this.adapter.configCenter.getView().removeAllViews();
    this.adapter.videoStarted = false;
    if (this.adapter.videoHint != null)
      this.adapter.videoHint.setVisibility(View.GONE);
    if (this.adapter.videoView != null)
    {
      this.adapter.videoView.setVisibility(View.GONE);
      this.adapter.videoView = null;
    }
    new DeleteVideoThread(this).start();
    // Returning true marks the error as handled, so the player does not go on to call its
    // completion listener.
    return true;
  }
}
