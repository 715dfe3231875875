/*
 * Background thread, started by VideoErrorListener after a playback error, that deletes the
 * adapter's cached video file if it exists and logs whether the delete succeeded.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.util.L;

import java.io.File;

final class DeleteVideoThread extends Thread
{
  private VideoErrorListener parent;

  DeleteVideoThread(VideoErrorListener parent)
  {
    this.parent = parent;
  }

  @Override
  public final void run()
  {
    File videoFile = new File(this.parent.adapter.videoCachePath);
    if (videoFile.exists())
    {
      boolean deleted = videoFile.delete();
      L.d("AdsMOGO SDK", "Delete local video is " + deleted);
    }
  }
}
