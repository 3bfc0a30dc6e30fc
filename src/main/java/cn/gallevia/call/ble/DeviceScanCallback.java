package cn.gallevia.call.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.database.Cursor;

import cn.gallevia.call.database.DatabaseManager;

/**
 * Accepts only devices named "GALLEVIA" with an rssi of at least -70: -70 is kept, -75 is dropped.
 * An address goes into ble_device_tb only once, but device_found is broadcast on every sighting.
 */
final class DeviceScanCallback implements BluetoothAdapter.LeScanCallback {
	private BleService service;

	DeviceScanCallback(BleService service) { this.service = service; }

	@Override
	public final void onLeScan(BluetoothDevice device, int rssi,
			byte[] scanRecord) {
		String deviceName = device.getName();
		if (deviceName == null || !deviceName.equals("GALLEVIA")) return;
		if (rssi + 70 < 0) return;
		String address = device.getAddress();
		boolean flag = false;
		Cursor cursor = DatabaseManager.getInstance().querySql(
				"select id from ble_device_tb where address=?",
				new String[] { address });
		if (cursor != null && cursor.moveToNext()) {
			flag = true;
			cursor.close();
		}
		if (!flag) {
			DatabaseManager.getInstance().execSql(
					"insert into ble_device_tb(address,name) values(?,?)",
					new String[] { address, deviceName });
		}
		Intent bIntent = new Intent("com.fb.ble.action.device_found");
		bIntent.putExtra("device_name", deviceName);
		bIntent.putExtra("device_address", address);
		service.sendBroadcast(bIntent);
	}
}
