/*
 * Call screen. onCreate reads the sound flag and repeat count from the intent and picks a 6000 ms
 * countdown without sound or 7000 ms with sound. With sound on, the window also stays on and shows
 * over the lock screen. It then loads two sounds and starts the countdown. makeCall dials the
 * server number with a call-state listener attached, and sendSms sends a text. The helper
 * runnables and listeners created here work on this activity's fields. onDestroy cancels the
 * timer, frees the sound pool and removes pending callbacks.
 */
package cn.gallevia.call.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.gallevia.blecall.R;
import cn.gallevia.call.bean.MyApp;
import cn.gallevia.call.view.SlideButton;

import java.util.HashMap;
import java.util.Iterator;

public class CallActivity extends Activity {

	/**
	 * Set by markUnlocked; nothing in this class clears it.
	 */
	boolean unlocked = false;
	/**
	 * Maps a local key to the id that SoundPool.load returns: key 1 holds the unlock sound and key
	 * 2 holds the di2 sound.
	 */
	HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
	SoundPool soundPool;
	Handler uiHandler = new Handler();
	Handler delayHandler = new Handler();
	Round roundView;
	AudioManager audioManager;
	int dialStep = 1;
	int smsCount = 1;
	String phoneNumber;
	TextView hintText;
	boolean calling = false;
	boolean soundOn;
	private CallCountdownTimer countdownTimer;
	Vibrator vibrator;

	/**
	 * Countdown length in ms, chosen in onCreate from soundOn.
	 */
	private long timeoutMillis;

	/**
	 * Repeat count from the times extra, which defaults to 1.
	 */
	int times;

	Runnable speakerphoneRunnable = new SpeakerphoneRunnable(this);

	Runnable smsRetryRunnable = new CallRetryRunnable(this);

	Runnable progressRunnable = new ProgressRunnable(this);

	/** 发送短信，超过70个字符时分段发送 */
	void sendSms(String number, String message) {
		SmsManager smsManager = SmsManager.getDefault();
		// A message of exactly 70 characters is sent whole. At 71 or more, divideMessage splits it
		// and each part is sent alone, with null sent and delivery intents.
		if (message.length() > 70) {
			Iterator<String> iterator = smsManager.divideMessage(message).iterator();
			while (iterator.hasNext()) {
				smsManager.sendTextMessage(number, null, iterator.next(), null, null);
			}
			return;
		}
		smsManager.sendTextMessage(number, null, message, null, null);
	}

	/** 标记为已解锁，参数不影响结果 */
	void markUnlocked(boolean state) {
		unlocked = true;
	}

	/** 监听通话状态并拨打服务号码 */
	void makeCall() {
		if (MyApp.serverPhone != null) {
			phoneNumber = MyApp.serverPhone;
		} else {
			phoneNumber = "01234567890";
		}
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(new CallStateListener(this),
				PhoneStateListener.LISTEN_CALL_STATE);
		// The call-state listener is registered before the call starts, so the call's first state
		// changes are seen. Falls back to a fixed number when MyApp.serverPhone is null.
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
	}

	/** On create. Init views, and all the setting. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Missing extras default to sound on and one repetition.
		soundOn = intent.getBooleanExtra("isound", true);
		times = intent.getIntExtra("times", 1);
		System.out.println("isound"+soundOn);
		System.out.println("times"+times);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_call);
		// Without sound, this branch only fetches the vibrator service and shortens the countdown
		// to 6000 ms.
		if (!soundOn) {
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); // 获取系统震动服务
			timeoutMillis = 6000;
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
			// 设置屏幕常亮
			timeoutMillis = 7000;
		}
		hintText = (TextView) findViewById(R.id.textView1);

		MyApp.getInstance().startLocation();

		roundView = (Round) findViewById(R.id.round1);
		// Allows up to 5 sounds at once on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		soundIds.put(2, soundPool.load(this, R.raw.di2, 0));
		soundIds.put(1, soundPool.load(this, R.raw.unlock, 0));
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
		countdownTimer = new CallCountdownTimer(this, timeoutMillis, 1000L);

		countdownTimer.start();

		SlideButton unlockButton = (SlideButton) findViewById(R.id.unlockButton);
		unlockButton.setOnSlideListener(new CallEndListener(this));
		audioManager = (AudioManager) this.getSystemService(Activity.AUDIO_SERVICE);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops its callbacks from reaching this destroyed activity.
		if (countdownTimer != null)
			countdownTimer.cancel();
		if (soundPool != null)
			soundPool.release();
			uiHandler.removeCallbacks(speakerphoneRunnable);
		// Removing queued runnables keeps them from running after the activity is gone.
		delayHandler.removeCallbacks(progressRunnable);
	}
}
