package cn.gallevia.call.ble;

import android.media.MediaPlayer;

final class PlaybackCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  private AudioDownloadTask task;

  PlaybackCompletionListener(AudioDownloadTask task) {
    this.task = task;
  }

  public final void onCompletion(MediaPlayer mp)
  {
    task.service.player.stop();
    task.service.player.release();
  }
}
