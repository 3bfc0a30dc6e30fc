/*
 * Keeps MainActivity.rssiMonitoring in step with the switch, broadcasts rssion or rssionoff, and
 * starts or stops the fragment's progress display to match. contentFragment must already exist
 * when the switch changes.
 */
package cn.gallevia.call.activity;

import android.content.Intent;
import android.widget.CompoundButton;

final class RssiSwitchListener implements CompoundButton.OnCheckedChangeListener {

	private MainActivity activity;

	RssiSwitchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.rssiMonitoring = true;
			activity.broadcastIntent = new Intent();
			activity.broadcastIntent.setAction("cn.fly2thik.action.rssion");
			activity.sendBroadcast(activity.broadcastIntent);
			activity.contentFragment.startProgress(true);
		} else {
			activity.rssiMonitoring = false;
			activity.broadcastIntent = new Intent();
			activity.broadcastIntent.setAction("cn.fly2thik.action.rssionoff");
			activity.sendBroadcast(activity.broadcastIntent);
			activity.contentFragment.startProgress(false);
		}
	}
}
