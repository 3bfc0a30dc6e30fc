/*
 * Runs the 3-second countdown before a quick recording, ticking about every 0.9 s whatever values
 * are passed in. Each tick broadcasts the count-tick action while the record screen is open, and
 * cancels the timer otherwise. On finish, if the screen is still open, it plays a tone, starts
 * recording, sends one last tick and schedules finishRecordingTask.
 */
package cn.gallevia.call.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.CountDownTimer;

import cn.gallevia.blecall.R;
import cn.gallevia.call.bean.MyApp;

final class RecordCountdownTimer extends CountDownTimer {
	
	private Intent intent = new Intent();
	private quickGuide guide; 
	
	public RecordCountdownTimer(quickGuide q,long startTime, long interval) {
		super(3000,900);  //每次持续3s，每隔0.9s重复一次
		guide = q;
	}

	@Override
	public final void onFinish() {
		if(MyApp.recordScreenOpen)
		{
			guide.tonePlayer = MediaPlayer.create(guide, R.raw.di2); 
			guide.tonePlayer.start();
			quickGuide.startRecording(guide);
			intent.setAction(quickGuide.actionQuickCountTick);
			guide.sendBroadcast(intent);
			// finishRecordingTask runs 5 s after recording starts.
			guide.handler.postDelayed(guide.finishRecordingTask, 5000);
		}
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		if(MyApp.recordScreenOpen)
		{
			intent.setAction(quickGuide.actionQuickCountTick);
			guide.sendBroadcast(intent);
		}
		else
		{
			guide.countdownTimer.cancel();
		}
		
	}
	


}
