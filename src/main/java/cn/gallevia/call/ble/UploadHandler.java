package cn.gallevia.call.ble;

import android.os.Handler;
import android.os.Message;

import cn.gallevia.call.activity.ServerRequestThread;
import cn.gallevia.call.bean.MyApp;

final class UploadHandler extends Handler
{
  private UdpService service;

  UploadHandler(UdpService service)
  {
    this.service = service;
  }

  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 2:
      String name = this.service.prefs.getString("name", null);
      String f1p = this.service.prefs.getString("f1p", null);
      String password = this.service.prefs.getString("password", null);

      if ((name != null) && (f1p != null))
      {
        String upload = "u," + MyApp.userId + "," + name + "," + f1p + "," + password;
        new ServerRequestThread(upload).start();
      }
      break;

    }
  }
}
