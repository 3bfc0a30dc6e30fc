/*
 * Reacts to broadcasts while the quick guide is open, updating its status button and driving a
 * toggled record cycle. A reply notice marks a reply as pending and clears the record-active flag.
 * Send-error and read notices only change the button text, and a repeat request uploads the saved
 * recording again on a new SoundSendThread. The quickstart action works as a three-way toggle: it
 * plays a pending reply, stops a take in progress, or opens the record screen and plays the start
 * tone, whose completion starts the countdown.
 */
package cn.gallevia.call.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;

import cn.gallevia.blecall.R;
import cn.gallevia.call.bean.MyApp;

public final class QuickGuideReceiver extends BroadcastReceiver {

	quickGuide guide;
	
	public QuickGuideReceiver(quickGuide q) {
		guide = q;
	}

	@Override
	public final void onReceive(Context context, final Intent intent) {
		
		if(intent.getAction().equals("cn.gallevia.action.get_reply")){
			guide.playerOkButton.setText("收到语音回复,点击播放");
			guide.replyPending = true;
			quickGuide.clearRecordActive(guide, false);
		
			
		}
		if(intent.getAction().equals(quickGuide.actionSendErrored)){
			guide.playerOkButton.setText("发送失败,检查网络");
		}		
		if(intent.getAction().equals("cn.gallevia.action.have_read")){
			guide.playerOkButton.setText("发送已读取,正回复中");
		}
		if(intent.getAction().equals("cn.gallevia.action.error_repeat")){
			// All three must be set, because the thread reads the file at recordPath, sends
			// savedName as the message id and calls startCheck on the service.
			if (guide.savedName!= null && guide.soundService != null && guide.recordPath != null){
				SoundSendThread soundThread = new SoundSendThread(guide,guide.soundService, guide.recordPath,guide.savedName);
				soundThread.start();			
			}
		}

		if(intent.getAction().equals("cn.gallevia.action.quickstart")){
			if (guide.replyPending)
			{
				guide.replyPending = false;
				String recordFile = Environment.getExternalStorageDirectory()+ "/Download/r.amr";
				MediaPlayer mediaPlayer = new MediaPlayer();
				try {
				    mediaPlayer.setDataSource(recordFile);
				    mediaPlayer.prepare();
				    mediaPlayer.start();
					mediaPlayer.setOnCompletionListener(new ReplayCompletionListener(this, mediaPlayer));
				} catch (Exception e) {
					mediaPlayer.release();
				}				
			}
			else
			{
				if (guide.takeActive)
				{
					guide.takeActive = false;
					if (!guide.recording)
					{
						guide.tonePlayer.stop();
					}					
					guide.finishRecording();
				}
				else
				{
					guide.takeActive = true;
					// Cleared here; SoundSendThread sets it to true again once the server returns
					// an id.
					quickGuide.sessionActive = false; 
					MyApp.recordScreenOpen = true;
					Intent toRecord = new Intent(guide, recordActivity.class);         			
					toRecord.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					guide.startActivity(toRecord);	
					guide.broadcastIntent.setAction(quickGuide.actionRecordPrepare);
					guide.sendBroadcast(guide.broadcastIntent);
					if(guide.endPlayer!=null)
					{
						guide.endPlayer.stop();
					}					
					// The previous tone player is released before it is replaced, so its resources
					// are freed.
					if (guide.tonePlayer != null)
						guide.tonePlayer.release();
					guide.tonePlayer = MediaPlayer.create(guide, R.raw.startrecoard);
					guide.tonePlayer.start();
					guide.tonePlayer.setOnCompletionListener(new StartRecordCompletionListener(this));
				}
			}
		}
	}
}
