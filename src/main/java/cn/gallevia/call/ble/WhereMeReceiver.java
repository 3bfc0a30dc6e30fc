package cn.gallevia.call.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.gallevia.call.bean.MyApp;

final class WhereMeReceiver extends BroadcastReceiver
{
  private UdpService service;

  WhereMeReceiver(UdpService service)
  {
    this.service = service;
  }
  public final void onReceive(Context context, Intent intent) {
    if (("cn.gallevia.action.wheremeON".equals(intent.getAction())) && (!this.service.running))
    {
      new LocationQueryThread(this.service, MyApp.userId).start();
      this.service.running=true;
      this.service.whereMeOn=true;
    }

    if ("cn.gallevia.action.wheremeOFF".equals(intent.getAction()))
      this.service.whereMeOn=false;
  }
}
