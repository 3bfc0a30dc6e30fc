/*
 * Status screen for a voice message that keeps the screen on, turns it on and shows over the lock
 * screen. It registers a receiver for the read, sent, reply and error actions and for the
 * recording actions shared with quickGuide. Two minutes after creation it closes itself through
 * FinishRunnable unless destroyed first. onDestroy unregisters the receiver, cancels that timeout
 * and clears MyApp.recordScreenOpen.
 */
package cn.gallevia.call.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.gallevia.blecall.R;
import cn.gallevia.call.bean.MyApp;

public class recordActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// remainingSeconds is reset to 3 on every creation, before the layout and receiver are set
		// up.
		remainingSeconds = 3;
		setContentView(R.layout.record_layout);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		statusText = (TextView) findViewById(R.id.record_text1);
		closeButton = (Button) findViewById(R.id.record_close);
		closeButton.setOnClickListener(new CloseClickListener(this));
		receiver = new RecordStatusReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.gallevia.action.have_read");
		filter.addAction("cn.gallevia.action.have_send_sound");
		filter.addAction("cn.gallevia.action.get_reply");
		filter.addAction("cn.gallevia.action.error_repeat");
		filter.addAction(quickGuide.actionRecordStarted);
		filter.addAction(quickGuide.actionRecordStop);
		filter.addAction(quickGuide.actionSendErrored);
		filter.addAction(quickGuide.actionRecordPrepare);
		filter.addAction(quickGuide.actionQuickCountTick);
		registerReceiver(receiver, filter);
		handler = new Handler();
		// 120 * 1000 ms is two minutes. The matching removeCallbacks in onDestroy keeps the task
		// from running for a screen that has already closed.
		handler.postDelayed(timeoutTask, 120 * 1000);
	}

	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		handler.removeCallbacks(timeoutTask);
		MyApp.recordScreenOpen = false;
	}

	TextView statusText;
	private Button closeButton;
	private RecordStatusReceiver receiver;
	int remainingSeconds;
	private Runnable timeoutTask = new FinishRunnable(this);
	private Handler handler;

}
