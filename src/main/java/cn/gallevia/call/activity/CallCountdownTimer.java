/*
 * Counts down before an automatic call. Each tick restarts the progress animation, plays the sound
 * at index 2 or vibrates for 300 ms once sounds are unlocked, and shows the seconds left. On
 * finish it starts the SMS retry loop, then calls unless a.a.a.c.d.b returns true.
 */
package cn.gallevia.call.activity;

import android.os.CountDownTimer;

import cn.gallevia.call.bean.MyApp;

final class CallCountdownTimer extends CountDownTimer {

	private CallActivity activity;

	public CallCountdownTimer(CallActivity c,long startTime, long interval) {
		super(startTime,1000);
		activity = c;
	}

	@Override
	public final void onFinish() {
		activity.uiHandler.post(activity.smsRetryRunnable); 
		if (!a.a.a.c.d.b(activity))
		{				
            // Set before makeCall so that CallStateListener turns on the speakerphone as the call
            // state changes.
            activity.calling = true;
            activity.makeCall();
            activity.finish(); //结束此activity
		}
		else
		{
			activity.hintText.setTextSize(20); 
			activity.hintText.setText("");
		}
	}

	@Override
	public final void onTick(long millisUntilFinished) {

		activity.delayHandler.post(activity.progressRunnable);
		System.out.println("time" + millisUntilFinished);
		if(activity.unlocked)
		{					
			if(activity.soundOn)
	        	activity.soundPool.play(activity.soundIds.get(2), 1.0f, 1.0f, 0, 0, 1.0f);  //0 - no LOOP, 1 - Pitch			        	
			else
				activity.vibrator.vibrate(300);
        	System.out.println("new" + MyApp.getInstance().getLocationText());
		}
		// Integer division floors the value, so 2500 ms left shows as 2.
		activity.hintText.setText("" + millisUntilFinished / 1000);
	}


}
