package cn.gallevia.call.ble;

import android.content.Intent;

import cn.gallevia.call.activity.CallActivity;

/**
 * Opens CallActivity with the sound flag and the call count. NEW_TASK is needed because it is
 * started from a service.
 */
final class StartCallTask implements Runnable {
	private BleService service;

	StartCallTask(BleService service) { this.service = service; }

	@Override
	public final void run() {
		service.calling = false;
		Intent intent = new Intent(service, CallActivity.class);
		intent.putExtra("isound", service.soundOn);
		intent.putExtra("times", service.callTimes);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intent);
	}
}
