package app.ble.common.model;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;

import cn.gallevia.call.database.DatabaseManager;

/**
 * One entry of the device list: a fob stored in ble_device_tb and its state in the list. Status 0
 * is not connected, 1 connected, 2 connecting, 3 alerting and 4 a failed connection.
 */
public final class DeviceInfo {
	private static final String[] STATUS_TEXTS = { "未连接", "已连接", "连接中", "报警中", "连接异常" };
	private static final String[] ACTION_TEXTS = { "连接", "断开", "断开", "静音", "关闭" };

	private String address;
	private String name;
	private int label;
	private int status;
	private boolean vibrating;
	private boolean alerting;

	private DeviceInfo(String address) {
		this.address = address;
	}

	/** The device stored under this address, or null when the table has none. */
	public static DeviceInfo findByAddress(String address) {
		DeviceInfo device = null;
		Cursor cursor = DatabaseManager.getInstance().querySql(
				"select id,name from ble_device_tb where address=?", new String[] { address });
		if (cursor != null) {
			if (cursor.moveToNext()) {
				device = new DeviceInfo(address);
				device.label = cursor.getInt(0);
				device.name = cursor.getString(1);
			}
			cursor.close();
		}
		return device;
	}

	/** Like findByAddress, but a fresh entry with that address stands in for an unknown one. */
	public static DeviceInfo fromAddress(String address) {
		DeviceInfo device = findByAddress(address);
		return device != null ? device : new DeviceInfo(address);
	}

	/** True when the ringer is silent or on vibrate, so alerts vibrate instead of sounding. */
	public static boolean isMuted(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
	}

	public static void bringToFront(Activity activity) {
		Intent intent = new Intent(activity, activity.getClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
	}

	public static boolean isEnabled(Context context) {
		return adapter(context).isEnabled();
	}

	public static void enable(Context context) {
		adapter(context).enable();
	}

	private static BluetoothAdapter adapter(Context context) {
		return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
	}

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	/** The device's row id in ble_device_tb. */
	public int getLabel() {
		return label;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusText() {
		return STATUS_TEXTS[status];
	}

	public String getActionText() {
		return ACTION_TEXTS[status];
	}

	public boolean isVibrating() {
		return vibrating;
	}

	public void setVibrating(boolean vibrating) {
		this.vibrating = vibrating;
	}

	public boolean isAlerting() {
		return alerting;
	}

	public void setAlerting(boolean alerting) {
		this.alerting = alerting;
	}
}
