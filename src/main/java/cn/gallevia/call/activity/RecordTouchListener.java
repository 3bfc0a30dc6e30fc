/*
 * Drives push-to-talk recording on the record button. A press sets takeActive, turns the button
 * red with a speak prompt and plays a tone whose completion starts recording. A release clears
 * takeActive, restores the blue button and finishes the recording.
 */
package cn.gallevia.call.activity;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import cn.gallevia.blecall.R;
import cn.gallevia.call.bean.MyApp;

final class RecordTouchListener implements View.OnTouchListener {

	quickGuide guide;
	
	RecordTouchListener(quickGuide q){
		guide = q;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {  
		case MotionEvent.ACTION_UP:  
			guide.takeActive = false;
			guide.playerOkButton.setText("录音结束");
			guide.playerOkButton.setBackgroundColor(Color.argb(255, 68, 138, 197));
			guide.recordButton.setImageResource(R.drawable.record_btn_on);
			guide.finishRecording();
			break;  
		case MotionEvent.ACTION_DOWN: 
			// takeActive works as the "button held" flag; RecordEndCompletionListener starts
			// recording only while it is still true.
			guide.takeActive = true;
			guide.playerOkButton.setText("请开始说话");
			guide.playerOkButton.setBackgroundColor(Color.argb(255, 218, 37, 29));
			guide.recordButton.setImageResource(R.drawable.record_btn_off);
			// Cleared so that PlayReplyClickListener labels the next playback as the user's own
			// speech, not as a reply.
			MyApp.replyReceived = false;
			guide.tonePlayer = MediaPlayer.create(guide, R.raw.record); 
			guide.tonePlayer.start();
			guide.tonePlayer.setOnCompletionListener(new RecordEndCompletionListener(this));
			break;  
		}  
		// Returning true consumes the event, so later events of the same gesture, including the
		// release, reach this listener.
		return true;
	}
}
