package cn.gallevia.call.ble;

import android.content.Intent;

import cn.gallevia.call.bean.MyApp;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

final class ServerCheckThread extends Thread
{
  private SoundUdpService service;
  private Socket socket;

  ServerCheckThread(SoundUdpService service)
  {
    this.service = service;
  }

  public final void run() {
    String reply = "";
    try {
      this.socket = new Socket();
      this.service.started = true;
      this.socket.connect(new InetSocketAddress("relay.example", 9995), 2000);
      OutputStream outstream = this.socket.getOutputStream();
      outstream.write((this.service.volume + "\n").getBytes());
      outstream.flush();
      InputStream instream = this.socket.getInputStream();
      BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
      reply = reader.readLine();
      this.socket.close();
      outstream.close();
      instream.close();
      this.service.started = false;
      System.out.println("result is" + reply);
    } catch (Exception e) {
      System.out.println("check catch" + this.service.elapsed);
      this.service.elapsed += 1;
      this.service.started = false;
    }

    if (reply == null) {
      reply = "W";
    }

    if(reply.equals("Y"))
    {
      System.out.println("yes");
      if (!this.service.alarmOn) { SoundUdpService.markAlarmOn(this.service, true);
        Thread thr = new Thread(new AudioDownloadTask(this.service, this.service.volume));
        thr.start();
      }

    }
    else
    {
      if ((reply.equals("C")) && (!this.service.notified)) {
        Intent intent = new Intent();
        intent.setAction("cn.gallevia.action.have_read");
        this.service.sendBroadcast(intent);
        SoundUdpService.markNotified(this.service, true);
      }
      if (reply.equals("N")) {
        this.service.tick += 1;

        if (!this.service.volumeHigh) {
          Intent intent = new Intent();
          intent.setAction("cn.gallevia.action.have_send_sound");
          this.service.sendBroadcast(intent);
          SoundUdpService.markVolumeHigh(this.service, true);
        }

        this.service.elapsed = 0;
      }
      if (reply.equals("R")) {
        this.service.elapsed = 0;

        if (!this.service.lowVolume) {
          this.service.counter += 1;
          if (this.service.counter > 3){
            this.service.counter = 0;
            // more than three "R" replies: report the error once
            Intent intent = new Intent();
            intent.setAction("cn.gallevia.action.error_repeat");
            this.service.sendBroadcast(intent);

            SoundUdpService.markLowVolume(this.service, true);
          }
        }
      }
      try {
        sleep(2000L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      System.out.println("check restart");
      if ((this.service.elapsed > 8) || (this.service.tick > 50))
      {
        try {
          sleep(5000L);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      if (this.service.elapsed < 100) {
        System.out.println("isstarted is:" + MyApp.voiceScreenOpen);
        if (MyApp.voiceScreenOpen) new ServerCheckThread(this.service).start();
      }
    }
  }
}
