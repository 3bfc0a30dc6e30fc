package cn.gallevia.call.activity;

import android.widget.CompoundButton;
import android.widget.Toast;

/**
 * 功能 : 启动鹰眼轨迹的监听器<br>
 */
final class TraceSwitchListener implements CompoundButton.OnCheckedChangeListener {

	private MainActivity activity;

	TraceSwitchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// On: initializes and starts tracing, then warns that tracking uses mobile data. Off: only
		// stops it.
		if (isChecked) {
			MainActivity.initTrace(activity);
			MainActivity.startTrace(activity);
			Toast.makeText(activity.getApplicationContext(), "打开轨迹功能将产生流量费用", Toast.LENGTH_LONG).show();

		} else {
			System.out.println("dddddd");
			MainActivity.stopTrace(activity);
		}

	}
}
