/*
 * Quick-help screen that dials saved contacts, opens another app, plays a received voice reply and
 * records a voice message. onCreate raises the music volume to its maximum, reads the "mingaiset"
 * preferences, registers a receiver for the guide's broadcast actions, wires the button listeners,
 * and binds and starts SoundUdpService. Recording writes an AMR file to external storage and
 * announces itself with actionRecordStarted. finishRecording plays the finish sound and then hands
 * off to RecordPlaybackListener. onDestroy unregisters the receiver, unbinds the service, releases
 * the players and any running recorder, and cancels the timer.
 */
package cn.gallevia.call.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.gallevia.blecall.R;
import cn.gallevia.call.bean.MyApp;
import cn.gallevia.call.ble.SoundUdpService;

import java.io.IOException;

public class quickGuide extends Activity {

	MediaPlayer endPlayer;
	private SharedPreferences prefs;
	private AudioManager audioManager;
	private boolean firstRun;
	private ServiceConnection serviceConnection = new SoundServiceConnection(this);
	SoundUdpService soundService;
	private SharedPreferences settingsPrefs;
	String savedName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// recordActive starts false on every creation; startRecording sets it and
		// clearRecordActive clears it.
		recordActive = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.quickguidemain);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Flag 0 sets the maximum volume without showing any volume UI.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

		prefs = getSharedPreferences("mingaiset", Context.MODE_PRIVATE);
		// A stored name means setup is done; with no name, firstRun is true, a toast asks for
		// setup, and the contact buttons keep their layout labels.
		if (prefs.getString("name", null) != null) {
			firstRun = false;
		} else {
			firstRun = true;
		}

		MyApp.voiceScreenOpen = true;

		receiver = new QuickGuideReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.gallevia.action.quickstart");
		filter.addAction("cn.gallevia.action.error_repeat");
		filter.addAction("cn.gallevia.action.have_read");
		filter.addAction("cn.gallevia.action.get_reply");
		filter.addAction(actionSendErrored);
		// This registration is paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, filter);

		broadcastIntent = new Intent();
		handler = new Handler();
		wechatButton = (Button) findViewById(R.id.wechatbtn);
		contact1Button = (Button) findViewById(R.id.button1);
		contact2Button = (Button) findViewById(R.id.button2);
		playerOkButton = (Button) findViewById(R.id.playerOkbtn);

		recordButton = (ImageButton) findViewById(R.id.recordOkbtn);

		quickOkButton = (Button) findViewById(R.id.quickOkbtn);

		if (firstRun) {
			Toast.makeText(quickGuide.this, "未设置联系信息，请先设置", Toast.LENGTH_LONG)
					.show();
		} else {
			contact1Button.setText(prefs.getString("f1", "亲属1"));
			contactOnePhone = prefs.getString("f1p", null);
			// The second button is relabelled only when a non-empty "f2" is stored; either phone
			// field stays null when its key is missing.
			if (prefs.getString("f2", "").length() > 0) {
				contact2Button.setText(prefs.getString("f2", "亲属2"));
			}
			contactTwoPhone = prefs.getString("f2p", null);
		}

		// Throws if WeChat is not installed
		try {
			// GET_UNINSTALLED_PACKAGES also matches a package that was removed but kept its data.
			this.getPackageManager().getApplicationInfo("com.tencent.mm",
					PackageManager.GET_UNINSTALLED_PACKAGES);
			wechatInstalled = true;
		} catch (Exception e) {
			wechatInstalled = false;
		}

		wechatButton.setOnClickListener(new WechatLaunchListener(this));
		contact1Button.setOnClickListener(new PrimaryContactDialListener(this));
		contact2Button
				.setOnClickListener(new SecondaryContactDialListener(this));
		quickOkButton.setOnClickListener(new QuickGuideBackListener(this));
		// The label reflects MyApp.replyReceived only as it stands when the screen is created.
		if (MyApp.replyReceived)
			playerOkButton.setText("收到语音回复,点击播放");
		playerOkButton.setOnClickListener(new PlayReplyClickListener(this));
		recordButton.setImageResource(R.drawable.record_btn_on);
		recordButton.setOnTouchListener(new RecordTouchListener(this));
		settingsPrefs = getSharedPreferences("mingaiset", Context.MODE_PRIVATE);
		savedName = settingsPrefs.getString("name", null);
		Intent intent = new Intent(this.getApplicationContext(),
				SoundUdpService.class);
		bindService(intent, serviceConnection, BIND_AUTO_CREATE);
		// Starting the service as well as binding to it keeps it running after onDestroy calls
		// unbindService.
		startService(intent);

	}

	protected void onDestroy() {
		super.onDestroy();
		System.out.println("destroy");
		unregisterReceiver(receiver);
		unbindService(serviceConnection);
		finishPlayer.release();
		if (tonePlayer != null)
			tonePlayer.release();
		// A recording still running is stopped and then released. stop throws when nothing was
		// captured, and in that case only release runs.
		if (recording) {
			try {
				recorder.stop();
				recorder.release();
				recording = false;
			} catch (Exception e) {
				recorder.release();
			}
		}
		if (countdownTimer != null)
			countdownTimer.cancel();
	}

	protected void onPause() {
		super.onPause();
		System.out.println("onpause");
	};

	protected void onResume() {
		super.onResume();
		MyApp.voiceScreenOpen = true;
		System.out.println("resume");
		// One finish player serves every resume; onDestroy releases it.
		if (finishPlayer == null)
			finishPlayer = MediaPlayer.create(this, R.raw.finish);
	};

	protected void onStart() {
		super.onStart();
		System.out.println("onstart");
	};

	boolean wechatInstalled;
	private Button wechatButton;
	private Button contact1Button;
	private Button contact2Button;
	private Button quickOkButton;
	Button playerOkButton;
	private QuickGuideReceiver receiver;
	MediaPlayer tonePlayer;
	ImageButton recordButton;
	MediaRecorder recorder;
	boolean recordActive;
	private MediaPlayer finishPlayer;
	Intent broadcastIntent;
	Handler handler;
	public static boolean sessionActive;
	/**
	 * Action names shared with recordActivity, which registers for all five; this screen itself
	 * also listens for actionSendErrored.
	 */
	public static String actionRecordStarted = "cn.gallevia.action.record_started";
	public static String actionSendErrored = "cn.gallevia.action.send_errored";
	public static String actionRecordStop = "cn.gallevia.action.record_stop";
	public static String actionRecordPrepare = "cn.gallevia.action.record_prepare";
	public static String actionQuickCountTick = "cn.gallevia.action.quick_counttick";
	RecordCountdownTimer countdownTimer;
	String contactOnePhone, contactTwoPhone;
	boolean recording = false;
	String recordPath;
	boolean takeActive = false;
	boolean replyPending = false;
	public static boolean pendingSend = false;
	Runnable finishRecordingTask = new GuideResetRunnable(this);

	// Starts recording the voice message and announces the start
	static void startRecording(quickGuide guide) {
		guide.recordActive = true;
		guide.recorder = new MediaRecorder();
		guide.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		guide.recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		guide.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		// Every recording writes the same path in the external Download folder, so each new
		// message overwrites the previous one.
		guide.recordPath = Environment.getExternalStorageDirectory()
				+ "/Download/peipei.amr";
		guide.recorder.setOutputFile(guide.recordPath);
		try {
			// recording is set before prepare, so a failure in prepare or start resets it to
			// false; only a successful start broadcasts actionRecordStarted.
			guide.recording = true;
			guide.recorder.prepare();
			guide.recorder.start();
			guide.broadcastIntent.setAction(actionRecordStarted);
			guide.sendBroadcast(guide.broadcastIntent);
		} catch (IllegalStateException e) {
			guide.recording = false;
			e.printStackTrace();
		} catch (IOException e) {
			guide.recording = false;
			e.printStackTrace();
		}
	}

	/**
	 * Always sets recordActive to false; the boolean argument does not change the result.
	 */
	static void clearRecordActive(quickGuide guide, boolean value) {
		guide.recordActive = false;
	}

	/**
	 * Always sets recording to false; the boolean argument does not change the result.
	 */
	static void clearRecording(quickGuide guide, boolean value) {
		guide.recording = false;
	}

	/**
	 * Acts only while recording is true. The finish sound starts, and RecordPlaybackListener runs
	 * once playback completes.
	 */
	public final void finishRecording() {
		if (this.recording) {
			this.finishPlayer.start();
			this.finishPlayer
					.setOnCompletionListener(new RecordPlaybackListener(this));
		}
	}

}
