/*
 * Thread that sends one request line to a relay server over TCP, reads a one-line reply and
 * reports the outcome to MyApp's messageHandler. Y with a second comma field gives code 1 with
 * that field under msg; U gives 2, B gives 3 and N gives 5. A connect timeout gives 4, and other
 * I/O errors send nothing.
 */
package cn.gallevia.call.activity;

import android.os.Bundle;
import android.os.Message;

import cn.gallevia.call.bean.MyApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public final class ServerRequestThread extends Thread{
	private Socket socket = null;
	private String requestText;
	public ServerRequestThread(String request) {
		requestText = request + "\n";
	}

	@Override
	public final void run() {
		Message message = new Message();
		Bundle bundle = new Bundle();
		try {
			socket = new Socket();
			// Waits at most 5000 ms to connect; a timeout raises SocketTimeoutException, which the
			// first catch handles.
			socket.connect(new InetSocketAddress("relay.example", 9991), 5000);
			OutputStream out = socket.getOutputStream();
			// The request is encoded as GB2312, while the reply is decoded with the platform
			// default charset.
			out.write(requestText.getBytes("gb2312"));
			out.flush();
			InputStream in = socket.getInputStream();
			BufferedReader bReader = new BufferedReader(new InputStreamReader(in));
			String reply = bReader.readLine();
			
			if (reply != null) {
				if (reply.startsWith("Y")) {	
					// Example: "Y,hello" splits into [Y, hello] and sends hello; a bare "Y" sends
					// no message.
					String[] replyFragment = reply.split(",");
					
					if (replyFragment.length > 1) {
						bundle.putString("msg", replyFragment[1]);
						message.setData(bundle);
						message.what = 1;
						MyApp.getInstance().messageHandler.sendMessage(message);
					}
				}
				
				if (reply.startsWith("U")) {
					message.what = 2;
					MyApp.getInstance().messageHandler.sendMessage(message);
				}
				
				if (reply.startsWith("B")) {
					message.what = 3;
					MyApp.getInstance().messageHandler.sendMessage(message);
				}
				
				if (reply.startsWith("N")) {
					message.what = 5;
					MyApp.getInstance().messageHandler.sendMessage(message);
				}
				
			}
			
			out.close();
			bReader.close();
			in.close();
			socket.close();
		} catch (SocketTimeoutException e) {
			message.what = 4;
			MyApp.getInstance().messageHandler.sendMessage(message);
			
			try {
				socket.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
			try {
				socket.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
}
