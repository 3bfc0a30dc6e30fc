package cn.gallevia.call.ble;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;

import cn.gallevia.blecall.R;
import cn.gallevia.call.bean.MyApp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

final class AudioDownloadTask
  implements Runnable
{
  private byte[] data;
  SoundUdpService service;
  private int count;
  private FileOutputStream outputStream;
  private int replyNumber;

  public AudioDownloadTask(SoundUdpService service, int reply)
  {
    this.data = null;
    this.count = 0;
    this.outputStream = null;
    this.service = service;
    this.replyNumber = reply;
  }

  public final void run() {
    try {
      Socket socket = new Socket();
      socket.connect(new InetSocketAddress("relay.example", 9994), 5000);
      DataOutputStream outputStream = new DataOutputStream(socket.getOutputStream());
      outputStream.writeInt(replyNumber);
      outputStream.flush();
      DataInputStream inputStream = new DataInputStream(socket.getInputStream());
      String fileName = Environment.getExternalStorageDirectory() + "/Download/r.amr";
      this.outputStream = new FileOutputStream(new File(fileName));
      this.data = new byte[1024];
      System.out.println("开始接收数据...");
      while ((count = inputStream.read(this.data, 0, this.data.length)) > 0) {
        System.out.println(count);
        this.outputStream.write(this.data, 0, count);
        this.outputStream.flush();
      }
      System.out.println("完成接收");
      socket.close();
      inputStream.close();
      outputStream.close();
      this.service.started = false;
      this.service.player = MediaPlayer.create(this.service, R.raw.receivereply);
      this.service.player.start();
      this.service.player.setOnCompletionListener(new PlaybackCompletionListener(this));
      MyApp.replyReceived = true;
      Intent intent = new Intent();
      intent.setAction("cn.gallevia.action.get_reply");
      this.service.sendBroadcast(intent);
    }catch (Exception e) {  }
    
  }
}
