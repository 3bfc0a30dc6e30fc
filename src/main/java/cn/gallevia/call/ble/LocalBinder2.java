package cn.gallevia.call.ble;

import android.os.Binder;

public final class LocalBinder2 extends Binder
{
  private SoundUdpService service;

  public LocalBinder2(SoundUdpService service)
  {
    this.service = service;
  }

  public final SoundUdpService getService()
  {
    return this.service;
  }
}
