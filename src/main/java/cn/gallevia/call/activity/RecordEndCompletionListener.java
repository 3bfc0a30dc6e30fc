/*
 * Starts recording when the press tone ends, but only while the record button is still held and no
 * recording is running. It also clears the pending-reply flag and stops the tone player.
 */
package cn.gallevia.call.activity;

import android.media.MediaPlayer;

final class RecordEndCompletionListener implements MediaPlayer.OnCompletionListener {

	private RecordTouchListener touchListener;
	
	RecordEndCompletionListener(RecordTouchListener t) {
		touchListener = t;
		
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		if (touchListener.guide.takeActive)
		{
			if (!touchListener.guide.recording)
			{
				touchListener.guide.replyPending = false;
				quickGuide.startRecording(touchListener.guide);
				touchListener.guide.tonePlayer.stop();
				
			}
		}
	}

}
