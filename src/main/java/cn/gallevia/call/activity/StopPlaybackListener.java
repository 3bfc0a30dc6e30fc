/*
 * Completion listener that stops the guide's endPlayer, reached through the owning
 * RecordPlaybackListener, when its playback ends.
 */
package cn.gallevia.call.activity;

import android.media.MediaPlayer;

final class StopPlaybackListener implements MediaPlayer.OnCompletionListener {
	private RecordPlaybackListener owner;
	
	StopPlaybackListener(RecordPlaybackListener playbackListener) {
		owner = playbackListener;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		owner.guide.endPlayer.stop();
	}
}
