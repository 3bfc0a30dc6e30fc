/*
 * When a player finishes, stops and releases the guide's recorder, broadcasts the record-stop
 * action and clears the recording state. It then sends the file on a SoundSendThread if a saved
 * name exists, or asks for contact details if not, and plays the recording back through a new
 * endPlayer.
 */
package cn.gallevia.call.activity;

import android.media.MediaPlayer;
import android.widget.Toast;

import java.io.IOException;

final class RecordPlaybackListener implements MediaPlayer.OnCompletionListener {
	final quickGuide guide;
	
	RecordPlaybackListener(quickGuide quickguide) {
		guide = quickguide;
	}
	
	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		// The recorder is stopped before the file is sent or opened, since MediaRecorder finishes
		// writing its output on stop.
		guide.recorder.stop();
		guide.recorder.release();
		
		// Reuses the guide's broadcastIntent, changing only its action.
		guide.broadcastIntent.setAction(quickGuide.actionRecordStop);
		guide.sendBroadcast(guide.broadcastIntent);
		quickGuide.clearRecording(guide, false);
		
		if (guide.savedName != null) {
			SoundSendThread soundSendThread = new SoundSendThread(guide, guide.soundService, guide.recordPath, guide.savedName);
			soundSendThread.start();
		}
		else {
			Toast.makeText(guide.getApplicationContext(), "请填写个人联系信息", Toast.LENGTH_LONG).show();
		}
		
		try {
			guide.endPlayer = new MediaPlayer();
			guide.endPlayer.setDataSource(guide.recordPath);
			guide.endPlayer.prepare();
			guide.endPlayer.start();
			
			// StopPlaybackListener stops this player when it ends; errors while opening or
			// starting it are only printed.
			guide.endPlayer.setOnCompletionListener(new StopPlaybackListener(RecordPlaybackListener.this));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
