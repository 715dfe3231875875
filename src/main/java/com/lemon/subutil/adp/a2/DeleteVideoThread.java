package com.lemon.subutil.adp.a2;

import com.lemon.subutil.util.L;

import java.io.File;

final class DeleteVideoThread extends Thread
{
  private VideoErrorListener parent;

  DeleteVideoThread(VideoErrorListener paramVideoErrorListener)
  {
    this.parent = paramVideoErrorListener;
  }

  @Override
  public final void run()
  {
    // Deletes the cached video file if it exists; a failed delete is only logged.
    File localFile = new File(this.parent.adapter.videoCachePath);
    if (localFile.exists())
    {
      boolean bool = localFile.delete();
      L.d("AdsMOGO SDK", "Delete local video is " + bool);
    }
  }
}
