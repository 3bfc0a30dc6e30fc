package cn.gallevia.call.fragment;

import cn.gallevia.call.bean.MyApp;

/**
 * Maps MyApp.rssi to ring degrees and a percent label, then reschedules itself every 500 ms
 * until its callbacks are removed.
 */
final class ProgressUpdater implements Runnable {
	private DeviceFragment fragment;

	ProgressUpdater(DeviceFragment fragment) {
		this.fragment = fragment;
	}

	public final void run() {
		// For example, an rssi of -70 gives 50 * 36 / 10 = 180°, shown as 180 / 3.6 = 50.
		int degrees = (MyApp.rssi + 120) * 36 / 10;
		String percent = "";
		if(degrees < 360) {
			this.fragment.circle.progress = degrees;
			percent = percent + Math.round((double) this.fragment.circle.progress / 3.6D);
		} else {
			// Values of 360 or more are capped at a full ring, shown as 100.
			this.fragment.circle.progress = 360;
			percent = percent + 100;
		}
		this.fragment.circle.invalidate();
		this.fragment.circleText.setText(percent);
		this.fragment.handler.postDelayed(this.fragment.updateRunnable, 500L);
	}
}
