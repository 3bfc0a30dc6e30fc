package cn.gallevia.call.ble;

import android.os.Binder;

public final class SoundBinder extends Binder
{
  private SoundUdpService service;

  public SoundBinder(SoundUdpService service)
  {
    this.service = service;
  }

  public final SoundUdpService getService()
  {
    return this.service;
  }
}
