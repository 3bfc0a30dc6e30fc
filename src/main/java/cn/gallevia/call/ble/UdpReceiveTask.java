package cn.gallevia.call.ble;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

final class UdpReceiveTask
implements Runnable
{
  private DatagramSocket ds2;
  private LocationQueryThread sender;

  public UdpReceiveTask(LocationQueryThread sender,DatagramSocket ds)
  {
    this.sender=sender;
    this.ds2 = ds;
  }

  public final void run() {
    final byte[] buf2 = new byte[16];
    DatagramPacket dp2 = new DatagramPacket(buf2, buf2.length);
    try {
      this.ds2.receive(dp2);
      sender.result = new String(dp2.getData(), dp2.getOffset(), dp2.getLength());
    } catch (IOException localIOException) {
      localIOException.printStackTrace();
    }
  }
}
