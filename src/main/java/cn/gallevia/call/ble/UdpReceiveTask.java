package cn.gallevia.call.ble;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

final class UdpReceiveTask
implements Runnable
{
  private DatagramSocket socket;
  private LocationQueryThread sender;

  public UdpReceiveTask(LocationQueryThread sender,DatagramSocket socket)
  {
    this.sender=sender;
    this.socket = socket;
  }

  public final void run() {
    final byte[] buf = new byte[16];
    DatagramPacket packet = new DatagramPacket(buf, buf.length);
    try {
      this.socket.receive(packet);
      sender.result = new String(packet.getData(), packet.getOffset(), packet.getLength());
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
