/*
 * Switch handler for sound: it sets MainActivity.soundOn, which BleEventReceiver passes to the
 * fragment's alert and connected notices, and broadcasts an on or off action. Each change stores a
 * new intent in activity.broadcastIntent.
 */
package cn.gallevia.call.activity;

import android.content.Intent;
import android.widget.CompoundButton;

final class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private MainActivity activity;

	SoundSwitchListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Sets soundOn and broadcasts the matching action. Receivers must match these action
	 * strings exactly as written.
	 */
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.soundOn = true;
			activity.broadcastIntent = new Intent();
			activity.broadcastIntent.setAction("cn.fly2thik.action.soundon");
			activity.sendBroadcast(activity.broadcastIntent);
		} else {
			activity.soundOn = false;
			activity.broadcastIntent = new Intent();
			activity.broadcastIntent.setAction("cn.fly2thik.acton.soundoff");
			activity.sendBroadcast(activity.broadcastIntent);
		}

	}
}
