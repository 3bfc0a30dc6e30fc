package cn.gallevia.call.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.SmsMessage;
import android.widget.Toast;

import app.ble.common.model.DeviceInfo;
import cn.gallevia.call.activity.ServerRequestThread;
import cn.gallevia.call.bean.MyApp;

final class ServiceEventReceiver extends BroadcastReceiver
{
  BleService service;

  ServiceEventReceiver(BleService service)
  {
    this.service = service;
  }

  public final void onReceive(final Context context, final Intent intent)
  {
    if ("cn.fly2thik.action.soundon".equals(intent.getAction()))
    {
      this.service.soundOn = true;
      System.out.println("rrrreceived");
    }

    if ("cn.fly2thik.acton.soundoff".equals(intent.getAction()))
    {
      this.service.soundOn = false;
    }

    if ("cn.fly2thik.action.rssion".equals(intent.getAction()))
    {
      this.service.rssiOn = true;
      this.service.rssiPollHandler.sendEmptyMessageDelayed(1, 500L);
    }

    if ("cn.fly2thik.action.rssionoff".equals(intent.getAction()))
    {
      this.service.rssiOn = false;
    }

    if ("cn.fly2thik.action.messagetimes".equals(intent.getAction()))
    {
      this.service.callTimes = intent.getExtras().getInt("times");
    }

    boolean on = "android.intent.action.SCREEN_ON".equals(intent.getAction());
    if (on)
    {
      if (this.service.disconnected) {
        Toast.makeText(this.service.getApplicationContext(), "关爱匙未连接", Toast.LENGTH_LONG).show();
        if (this.service.ready)
        {
          this.service.ready = false;
          if (!DeviceInfo.isEnabled(this.service)) {
            DeviceInfo.enable(this.service);
          }
          if (this.service.alertCount < 2) {
            this.service.vibrator = ((Vibrator)this.service.getSystemService(Context.VIBRATOR_SERVICE));
            final long[] pattern = { 100L, 400L, 100L, 400L, 100L, 400L, 100L, 400L };
            this.service.vibrator.vibrate(pattern, -1);
          }
          this.service.alertCount += 1;
        } else {
          this.service.smsHandler.postDelayed(new EnableScreenTaskRunnable(this), 30000L);
        }
      }

      if (!MyApp.hasAddress && MyApp.userId != null)
      {
        final String address = this.service.prefs.getString("device_adress", null);
        if (address != null) {
          new ServerRequestThread("b," + MyApp.userId + "," + address).start();
        }

      }

    }

    if ((MyApp.whereMeOn) && ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())))
    {
      final Bundle bundle = intent.getExtras();
      SmsMessage msg=null; String msgbody="";
      if (bundle != null)
      {
        Object[] pdus = (Object[])bundle.get("pdus");
        for (Object pdu : pdus) {
          msg = SmsMessage.createFromPdu((byte[])pdu);
          msgbody=msg.getMessageBody();

          this.service.phoneNumber = msg.getOriginatingAddress();
          if ((msgbody.equals("check")))
          { //正在定位
            if (this.service.phoneNumber.equals("+86" + MyApp.contactOnePhone) || this.service.phoneNumber.equals("+8613900000000"))
            {
              Toast.makeText(context, "亲属在找你", Toast.LENGTH_LONG).show();
              MyApp.getInstance().startLocation();
              MyApp.getInstance().registerSensor();
              this.service.smsHandler.postDelayed(this.service.locationSmsTask, 3000L);
            }
          }
        }

      }

    }
  }
}
