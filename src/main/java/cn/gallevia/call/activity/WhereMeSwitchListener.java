/*
 * Switch handler for the where-me feature, run on every toggle. The state lives in a static field,
 * so it outlives this activity and is visible throughout the process. Each toggle also replaces
 * activity.broadcastIntent with a new intent.
 */
package cn.gallevia.call.activity;

import android.content.Intent;
import android.widget.CompoundButton;

import cn.gallevia.call.bean.MyApp;

final class WhereMeSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private MainActivity activity;

	WhereMeSwitchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Sets the process-wide MyApp.whereMeOn flag, then broadcasts wheremeON or wheremeOFF
		// so other components follow the same state.
		if (isChecked) {
			MyApp.whereMeOn = true;
			activity.broadcastIntent = new Intent();
			activity.broadcastIntent.setAction("cn.gallevia.action.wheremeON");
			activity.sendBroadcast(activity.broadcastIntent);
		} else {
			MyApp.whereMeOn = false;
			activity.broadcastIntent = new Intent();
			activity.broadcastIntent.setAction("cn.gallevia.action.wheremeOFF");
			activity.sendBroadcast(activity.broadcastIntent);
		}

	}
}
