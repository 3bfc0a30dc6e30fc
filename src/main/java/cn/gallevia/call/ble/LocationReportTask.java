package cn.gallevia.call.ble;

import android.content.Context;

import cn.gallevia.call.activity.ServerRequestThread;
import cn.gallevia.call.bean.MyApp;

final class LocationReportTask
implements Runnable
{
  private BleGattCallback gattCallback;

  LocationReportTask(BleGattCallback gattcallback)
  {
    gattCallback = gattcallback;
  }

  public final void run()
  {
    gattCallback.service.locationData = MyApp.getInstance().getLocationData();
    if (gattCallback.service.locationData != null)
    {
      gattCallback.service.prefs = gattCallback.service.getSharedPreferences("mingaiset", Context.MODE_PRIVATE);
      gattCallback.service.prefsEditor = gattCallback.service.prefs.edit();
      gattCallback.service.prefsEditor.putFloat("longtitude", (float)gattCallback.service.locationData.longitude);
      gattCallback.service.prefsEditor.putFloat("latitude", (float)gattCallback.service.locationData.latitude);
      gattCallback.service.prefsEditor.commit();
      if (MyApp.userId != null)
      {
        String msg = "m," + MyApp.userId + "," + gattCallback.service.locationData.longitude + "," + gattCallback.service.locationData.latitude;
        (new ServerRequestThread(msg)).start();
      }
      MyApp.getInstance().stopLocation();
    }
    else {
      gattCallback.service.rssiPollHandler.postDelayed(gattCallback.locationTask, 2000L);
    }
  }
}
