package cn.gallevia.call.ble;

import android.os.Message;

import cn.gallevia.call.bean.MyApp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

final class LocationQueryThread extends Thread
{
  private UdpService service;
  private String message;
  public  String result="";

  private DatagramSocket ds;
  private DatagramPacket dp;
  private boolean confirmed=false;

  public LocationQueryThread(UdpService service,String message)
  {
    this.service = service;
    this.message="d,"+message;
  }

  public final void run()
  {
    service.running=true;
    try {
      ds = new DatagramSocket(2234);

      String ip = "relay.example";
      String message = this.message;
      byte[] buf=message.getBytes();
      int port = 8889;
      InetAddress ia = InetAddress.getByName(ip);
      dp = new DatagramPacket(buf, buf.length, ia, port);
      ds.send(dp);
      ds.close();

      ds = new DatagramSocket(2234);
      new Thread(new UdpReceiveTask(this,this.ds)).start();
    } catch (SocketException e) {
      e.printStackTrace();
      System.out.println("udp error 1");
    } catch (IOException e) {
      e.printStackTrace();
      System.out.println("udp error 2");
    }

    try
    {
      sleep(1000L);
    }
    catch (InterruptedException e) {
      e.printStackTrace(); }
    try
    {
      if (result == null)
        result = "$";
      if (result.equals("R")){
        Message msg = new Message();
        msg.what = 2;
        service.handler.sendMessage(msg);
      }
      if (result.equals("Y")){
        if(!confirmed){
          MyApp.getInstance().startLocation();
          confirmed=true;
        }
      }
      ds.close();

      try{
        sleep(3000L);
      } catch (InterruptedException e) {
        e.printStackTrace(); }
      if(!confirmed) {
        sleep(6000L);
        System.out.println("checking sleep");
      }
      if(confirmed){
        String location=MyApp.getInstance().getLocationText();
        if(location!=null){
          String[] coord=location.split(",");
          if(service.isNumeric(coord[0])){
            message=MyApp.userId+","+location;
            MyApp.getInstance().stopLocation();
            confirmed=false;
          }
        }
      }
      else{
        message=MyApp.userId;
      }
    } catch (InterruptedException e) {
      e.printStackTrace(); }
    service.running=false;
    if(service.whereMeOn) {
      new LocationQueryThread(service, message).start();
    }
  }

}
