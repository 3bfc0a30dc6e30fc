/*
 * When the start-record tone ends, starts a new 3-second record countdown if a take is active and
 * the record screen is still open. If the screen was closed, it drops the take instead.
 */
package cn.gallevia.call.activity;

import android.media.MediaPlayer;

import cn.gallevia.call.bean.MyApp;

final class StartRecordCompletionListener implements MediaPlayer.OnCompletionListener {
	
	private QuickGuideReceiver receiver;
	

	StartRecordCompletionListener(QuickGuideReceiver r) {
		receiver = r;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		receiver.guide.tonePlayer.stop();
		if (receiver.guide.takeActive)
		{
			if (MyApp.recordScreenOpen)
			{
				receiver.guide.countdownTimer = new RecordCountdownTimer(receiver.guide,3000,900);
				receiver.guide.countdownTimer.start();	
			}
			else
			{
				receiver.guide.takeActive = false;
			}
			
		}
	}

}
