package cn.gallevia.call.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.database.Cursor;
import android.os.Vibrator;
import android.util.Log;

import cn.gallevia.call.bean.MyApp;
import cn.gallevia.call.database.DatabaseManager;

final class BleGattCallback extends BluetoothGattCallback
{
  Runnable locationTask;
  BleService service;
  private RssiSampler lastSample;

  BleGattCallback(BleService service)
  {
    this.service = service;
    this.locationTask = new LocationReportTask(this);
    this.lastSample = null;
  }

  public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
  {
    Log.d("BleService---------->", "onCharacteristicChanged");
    final byte[] value = characteristic.getValue();
    if (value[0] == 1) {
      if (!MyApp.cameraOpen) {
        if (MyApp.voiceScreenOpen) {
          this.service.broadcast("cn.gallevia.action.quickstart");
        }
        else {
          this. service.vibrator = ((Vibrator)this.service.getSystemService(Context.VIBRATOR_SERVICE));
          final long[] pattern = { 50L, 200L, 50L, 200L };
          this.service.vibrator.vibrate(pattern, -1);
          this.service.broadcast("cn.gallevia.action.click_to_front");
        }
      }
      else {
        this.service.broadcast("cn.gallevia.action.Takepicture");
      }
    }

    if (this.service.calling) {
      this.service.callHandler.removeCallbacksAndMessages(null);
      this.service.calling = false;
    }

    if (value[0] == 2) {
      if (!this.service.inService) {
        this.service.callPending = true;
      } else {
        this.service.calling = true;
        this.service.callHandler.postDelayed(new StartCallTask(this.service), 200L);
      }

    }

    Log.d("BleService---------->", "Characteristic Value: " + value[0]);
  }

  public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    if (status == BluetoothGatt.GATT_SUCCESS) {
      Log.d("BleService---------->", "onCharacteristicRead");
    }
  }

  public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
    String intentAction = "";

    final String address = gatt.getDevice().getAddress();
    System.out.println("newstate=" + newState);

    if (newState == BluetoothProfile.STATE_CONNECTED) {
      intentAction = "com.fb.ble.action.device_connected";
      this.service.startScan(false);

      this.service.sendDeviceBroadcast(intentAction, gatt.getDevice().getAddress());
      Log.i("BleService---------->", "Connected to GATT server.");
      this.service.gatt.discoverServices();

      final RssiSampler sampler = (RssiSampler)this.service.devices.get(gatt.getDevice().getAddress());
      if (sampler != null) {
        sampler.reset();
      }
      else {
        this.service.devices.put(gatt.getDevice().getAddress(), new RssiSampler());
      }
    }
    else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
      System.out.println("disconnect");

      if (!this.service.disconnected) {
        MyApp.getInstance().startLocation();
      }

      this.service.startScan(true);

      this.service.disconnected = true;
      this.service.setBusy(true);
      MyApp.alertPending = false;

      intentAction = "com.fb.ble.action.device_disconnected";
      this.service.sendDeviceBroadcast(intentAction, address);

      this.service.alertCount = 0;
      this.service.setBusy(false);
      this.service.setNotification(gatt, false);

      this.service.rssiPollHandler.postDelayed(this.locationTask,1000L);

      this.service.scanHandler.postDelayed(new IdleRunnable(this), 2000L);
    }
  }

  public final void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status)
  {
    if ((!this.service.disconnected) && (!MyApp.alertPending)) {
      MyApp.alertPending = true;
    }
    this.lastSample = (RssiSampler)this.service.devices.get(gatt.getDevice().getAddress());
    if (this.service.rssiOn) {
      if (this.service.disconnected) {
        MyApp.rssi = -120;
      }
      else {
        MyApp.rssi = rssi;
      }
    }
    if (this.lastSample == null) {
      this.service.devices.put(gatt.getDevice().getAddress(), new RssiSampler());
    }
    else if (!this.lastSample.isFull()) {
      this.lastSample.addSample(rssi);
    }
    else if (this.lastSample.isLost()) {
      this.service.sendDeviceBroadcast("com.fb.ble.action.antiloss_waring", gatt.getDevice().getAddress());
    }
  }

  public final void onServicesDiscovered(BluetoothGatt gatt, int status)
  {
    if (status == BluetoothGatt.GATT_SUCCESS)
    {
      this.service.disconnected = false;
      this.service.sendDeviceBroadcast("com.fb.ble.action.device_gatt_services_discovered", gatt.getDevice().getAddress());
      Log.d("BleService---------->", "onServicesDiscovered received: " + status);
      String address = gatt.getDevice().getAddress();
      Cursor cursor = DatabaseManager.getInstance().querySql("select name from ble_device_tb where address=?", new String[] { address });
      String name = "";
      if ((cursor != null) && (cursor.moveToNext())) {
        name = cursor.getString(cursor.getColumnIndex("name"));
        cursor.close();
      }
      if (name.equals("GALLEVIA"))
      {
        this.service.setNotification(gatt, true);
        this.service.gatt.readCharacteristic(BleService.findCharacteristicByAddress(this.service, gatt.getDevice().getAddress(), GattUuids.immediateAlertServiceUuid, GattUuids.alertLevelUuid));
      }
    }
    else
    {
      Log.w("BleService---------->", "onServicesDiscovered received: " + status);
    }
  }
}
