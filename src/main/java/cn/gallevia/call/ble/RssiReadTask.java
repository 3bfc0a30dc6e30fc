package cn.gallevia.call.ble;

import android.bluetooth.BluetoothGatt;

final class RssiReadTask
implements Runnable
{
  private final BluetoothGatt gatt;

  RssiReadTask(BleService service, BluetoothGatt bluetoothgatt)
  {
    this.gatt = bluetoothgatt;
  }

  public final void run()
  {
    this.gatt.readRemoteRssi();
  }
}
