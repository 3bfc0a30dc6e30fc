/*
 * Turns the BLE service's broadcast actions into changes on MainActivity and its device fragment.
 * Each call compares the intent action with fixed strings and reads or writes the activity's
 * package-visible fields (deviceAddress, deviceFound, firstUse, reconnecting, rssiMonitoring)
 * directly. It must therefore be registered only while that activity and its progress dialog,
 * handler and preferences exist. A disconnect queues one reconnect and posts pollRunnable, and the
 * services-discovered action cancels that poll and marks the link as up. Four received actions
 * have empty branches and change nothing.
 */
package cn.gallevia.call.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import app.ble.common.model.DeviceInfo;
import cn.gallevia.call.bean.MyApp;
import cn.gallevia.call.fragment.DeviceFragment;

/**
 * 类名 : BleEventReceiver.java 功能 : 描述蓝牙连接或者断开的广播<br>
 */
public final class BleEventReceiver extends BroadcastReceiver {
	/**
	 * Activity whose fields this receiver reads and writes; it is held for the receiver's whole
	 * lifetime.
	 */
	private MainActivity activity;

	public BleEventReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Creates the fragment on demand so that every branch below can call it, even before the
		// activity has built one.
		if (activity.contentFragment == null)
			activity.contentFragment = new DeviceFragment();
		String action = intent.getAction();
		// This action is tested by its own if rather than in the else-if chain below, and that
		// chain matches nothing for it.
		if (action.equals("cn.gallevia.action.click_to_front")) {
			DeviceInfo.bringToFront(activity);
		}
		if (action.equals("com.fb.ble.action.device_found")) {
			MainActivity.setDeviceFound(activity, true);
			// Null when the extra is absent; a null address is still stored in the activity and
			// saved to preferences.
			activity.deviceAddress = intent.getExtras().getString("device_address", null);
			DeviceInfo device = DeviceInfo.findByAddress(activity.deviceAddress);
			SharedPreferences.Editor editor = activity.preferences.edit();
			// The key must stay spelled exactly as BleServiceConnection reads it at startup, or
			// the saved address is never found.
			editor.putString("device_adress", activity.deviceAddress);
			editor.commit();
			if (device != null) {
				Log.d("roamer", "----------devName:" + device.getName() + "     devAddress:"
						+ activity.deviceAddress);
				activity.contentFragment.addDevice(device);
			}

		} else if (action.equals("com.fb.ble.action.device_scanning")) {
			// Any failure here, such as listText or the dialog not existing yet, is swallowed, so
			// a scan update never crashes the receiver.
			try {
				DeviceFragment.listText.setText("发现服务");
				if (!activity.progressDialog.isShowing()) {
					activity.progressDialog.setMessage("请将关爱匙贴近手机");
					activity.progressDialog.show();
				}
			} catch (Exception e) {

			}
		} else if (action.equals("com.fb.ble.action.device_stop_scan")) {
			// When a scan ends, it reconnects if a device was found earlier, otherwise rescans
			// while firstUse is set; with neither flag set it does nothing.
			if (activity.deviceFound) {
				activity.contentFragment.reconnect(activity.deviceAddress);
			} else if (activity.firstUse) {
				activity.bleService.startScan(true);
			}
		} else if (action.equals("com.fb.ble.action.device_connected")) {

		} else if (action.equals("com.fb.ble.action.device_disconnected")) {
			// firstUse acts as a latch: the state update and alert run once per disconnect and
			// stay off until services-discovered clears the flag again.
			if (!activity.firstUse) {
				activity.firstUse = true;
				Bundle extras = intent.getExtras();
				String address = extras.getString("device_address", null);
				activity.contentFragment.updateState(address, 0);
				activity.contentFragment.showAlert(activity.soundOn);
			}
			// 判断是不是用手动在断开
			if ((!activity.contentFragment.manualDisconnect) && (!activity.reconnecting)) {
				// 重连接
				activity.reconnecting = true;
				// reconnecting keeps more than one reconnect from being queued. The poll runs after 5
				// s, and reconnecting is cleared when services are discovered.
				activity.contentFragment.reconnect(activity.deviceAddress);
				activity.handler.postDelayed(activity.pollRunnable, 5000L);
			}
		} else if (action.equals("com.fb.ble.action.device_gatt_services_discovered")) { // 连接成功的状态
			// Cancels the poll posted on disconnect or at startup, because the link is now up.
			activity.handler.removeCallbacks(activity.pollRunnable);
			activity.firstUse = false;
			MainActivity.setDeviceFound(activity, true);
			activity.rssiMonitoring = true;
			activity.reconnecting = false;
			Bundle extras = intent.getExtras();
			String connectedAddress = extras.getString("device_address", null);
			activity.contentFragment.updateState(connectedAddress, 1);
			DeviceFragment.listText.setText("连接成功");
			activity.contentFragment.showConnected(activity.soundOn);
			activity.contentFragment.startProgress(true);
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			// Reports the link to the server only when a user id is known, no address is on record
			// and the extra is present; for example, user 42 and address AA:BB produce the message
			// "b,42,AA:BB".
			if (MyApp.userId != null && !MyApp.hasAddress && connectedAddress != null) {
				new ServerRequestThread("b," + MyApp.userId + "," + connectedAddress).start();
			}
		}
		else if (action.equals("com.fb.ble.action.find_waring")) {

		}
		else if (action.equals("com.fb.ble.action.waring_stop")) {

		} 
		else if (action.equals("com.fb.ble.action.device_single_click")) {
			activity.deviceAddress = intent.getExtras().getString("device_address", null);
			// alertStates maps an address to whether its find alert is active; a missing entry
			// counts as inactive.
			Boolean isFindDevice = (Boolean) DeviceFragment.alertStates.get(activity.deviceAddress);
			// 单击事件来处理报警
			if ((isFindDevice != null) && (isFindDevice.booleanValue())) {
				// A single click while the alert is active stops it by sending the stop action for
				// this address.
				MainActivity.sendDeviceAction(activity, "com.fb.ble.action.waring_stop", activity.deviceAddress);
				return;
			}
		}
		else if (action.equals("com.fb.ble.action.antiloss_waring")) {

		}

	}
}
