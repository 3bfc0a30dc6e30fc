package cn.gallevia.call.ble;

final class IdleRunnable
implements Runnable
{
  IdleRunnable(BleGattCallback gattcallback)
  {
  }

  public final void run()
  {
  }
}
