/*
 * Finishes startup once the BLE service is bound: it stores the service on MainActivity and closes
 * the activity if initialization fails. If a saved address maps to a known device, it shows that
 * device and posts pollRunnable after 2000 ms. With no saved address, or one that matches no
 * device, it starts a scan instead.
 */
package cn.gallevia.call.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.gallevia.call.ble.LocalBinder;
import app.ble.common.model.DeviceInfo;

/**
 * 功能 : 绑定服务的监听器<br>
 */
final class BleServiceConnection implements ServiceConnection {
	private MainActivity activity;

	BleServiceConnection(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		activity.bleService = ((LocalBinder) service).getService();
		if (activity.bleService.initialize()) {
			activity.savedAddress = activity.preferences.getString("device_adress", null);
			if (activity.savedAddress == null)
				activity.bleService.startScan(true);
			else {
				activity.deviceAddress = activity.savedAddress;
				DeviceInfo device = DeviceInfo.findByAddress(activity.savedAddress);
				if (device != null) {
					activity.contentFragment.addDevice(device);
					activity.handler.postDelayed(activity.pollRunnable, 2000L);
				} else
					activity.bleService.startScan(true);
			}
		} else
			activity.finish();

	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// Runs when the service connection is lost; clearing the field drops the stale service
		// reference.
		activity.bleService = null;

	}
}
