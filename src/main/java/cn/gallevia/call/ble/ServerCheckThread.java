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
      outstream.write((this.service.soundId + "\n").getBytes());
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
      System.out.println("check catch" + this.service.failureCount);
      this.service.failureCount += 1;
      this.service.started = false;
    }

    if (reply == null) {
      reply = "W";
    }

    if(reply.equals("Y"))
    {
      System.out.println("yes");
      if (!this.service.replyFetched) { SoundUdpService.markReplyFetched(this.service, true);
        Thread thr = new Thread(new AudioDownloadTask(this.service, this.service.soundId));
        thr.start();
      }

    }
    else
    {
      if ((reply.equals("C")) && (!this.service.readReported)) {
        Intent intent = new Intent();
        intent.setAction("cn.gallevia.action.have_read");
        this.service.sendBroadcast(intent);
        SoundUdpService.markReadReported(this.service, true);
      }
      if (reply.equals("N")) {
        this.service.unreadCount += 1;

        if (!this.service.sentReported) {
          Intent intent = new Intent();
          intent.setAction("cn.gallevia.action.have_send_sound");
          this.service.sendBroadcast(intent);
          SoundUdpService.markSentReported(this.service, true);
        }

        this.service.failureCount = 0;
      }
      if (reply.equals("R")) {
        this.service.failureCount = 0;

        if (!this.service.resendReported) {
          this.service.repeatCount += 1;
          if (this.service.repeatCount > 3){
            this.service.repeatCount = 0;
            // more than three "R" replies: report the error once
            Intent intent = new Intent();
            intent.setAction("cn.gallevia.action.error_repeat");
            this.service.sendBroadcast(intent);

            SoundUdpService.markResendReported(this.service, true);
          }
        }
      }
      try {
        sleep(2000L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      System.out.println("check restart");
      if ((this.service.failureCount > 8) || (this.service.unreadCount > 50))
      {
        try {
          sleep(5000L);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      if (this.service.failureCount < 100) {
        System.out.println("isstarted is:" + MyApp.voiceScreenOpen);
        if (MyApp.voiceScreenOpen) new ServerCheckThread(this.service).start();
      }
    }
  }
}
