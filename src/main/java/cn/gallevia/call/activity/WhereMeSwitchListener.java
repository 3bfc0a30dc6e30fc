package cn.gallevia.call.activity;

import android.content.Intent;
import android.widget.CompoundButton;

import cn.gallevia.call.bean.MyApp;

final class WhereMeSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private MainActivity activity;

	WhereMeSwitchListener(MainActivity paramMainActivity) {
		activity = paramMainActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
		// Sets the process-wide MyApp.soundEnabled flag, then broadcasts wheremeON or wheremeOFF
		// so other components follow the same state.
		if (paramBoolean) {
			MyApp.soundEnabled = true;
			activity.broadcastIntent = new Intent();
			activity.broadcastIntent.setAction("cn.gallevia.action.wheremeON");
			activity.sendBroadcast(activity.broadcastIntent);
		} else {
			MyApp.soundEnabled = false;
			activity.broadcastIntent = new Intent();
			activity.broadcastIntent.setAction("cn.gallevia.action.wheremeOFF");
			activity.sendBroadcast(activity.broadcastIntent);
		}

	}
}
