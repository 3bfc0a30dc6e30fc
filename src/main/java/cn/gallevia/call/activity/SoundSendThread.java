/*
 * Uploads a recorded sound file to the sound server over TCP on its own thread, and marks the
 * guide's pendingSend while it works. It reads an int id assigned by the server into
 * MyApp.soundId, then sends the message id as a UTF string followed by the file. If the id is
 * positive, it plays a send-success tone and asks the service to check that id. On any IOException
 * it broadcasts the error and may start a fresh copy of itself.
 */
package cn.gallevia.call.activity;

import android.media.MediaPlayer;

import cn.gallevia.blecall.R;
import cn.gallevia.call.bean.MyApp;
import cn.gallevia.call.ble.SoundUdpService;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

final class SoundSendThread extends Thread {
	
	private quickGuide guide; 
	
	private SoundUdpService soundService;
	
	private String filePath;
	
	private int count = 0;
	private String messageId = "";
	
	private Socket socket;

	private FileInputStream fis;
	
    public SoundSendThread(quickGuide q, SoundUdpService s, String p, String m) {
    	
    	super();
    	guide = q;	 
    	soundService = s;
    	filePath = p;
    	messageId = m;
    }

	@Override
	public final void run() {
		try {				
			socket = new Socket();
			SocketAddress sockaddr = new InetSocketAddress("sound-server.example",9993);
			socket.connect(sockaddr, 5000);
			guide.pendingSend = true;
			DataInputStream soundIn = new DataInputStream(socket.getInputStream());
			// readInt blocks until four bytes arrive, so the file is sent only after the server
			// has assigned an id.
			MyApp.soundId = soundIn.readInt();  //获取服务器分配的计数
			System.out.println("soundId is:" + MyApp.soundId);
			guide.sessionActive = true; 
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			File file = new File(filePath); 
			fis = new FileInputStream(file); 
			out.writeUTF(messageId + "\n"); 
			out.flush();
			byte[] bf = new byte[1024];
			// read returns -1 at end of file, which ends the loop. Each chunk is flushed at once,
			// so a 2500-byte file goes out as 1024, 1024 and 452 bytes.
			while ((count = fis.read(bf, 0, bf.length)) > 0) {
				out.write(bf, 0, count);
	            out.flush(); 
	            System.out.println("socket" + count);
			} 
	        System.out.println("发送完毕");
	        socket.close();
	        out.close();
	        fis.close();	         
	        soundIn.close();
	    	guide.pendingSend = false;

	        if (MyApp.soundId > 0)
	        {
	        	System.out.println(MyApp.soundId);
	        	guide.tonePlayer = MediaPlayer.create(guide, R.raw.sendsuccess);
	        	guide.tonePlayer.start();
		        soundService.startCheck(true, MyApp.soundId);  		    		        	
	        }					 	    
	         
		} catch (IOException e) {
			// Any I/O failure reports the error, then retries the whole upload after 5 s on a new
			// thread for as long as voiceScreenOpen stays true.
			guide.broadcastIntent.setAction(quickGuide.actionSendErrored); 
			guide.sendBroadcast(guide.broadcastIntent);
			System.out.println("send catch");  
			try {
				socket.close();
				if (fis != null)
					fis.close();
				if(MyApp.voiceScreenOpen){
					Thread.sleep(5000);     //隔5秒再执行这个线程
					// The retry reads the path and name from the guide again rather than from this
					// thread's fields, so it sends whatever recording the guide holds at that
					// moment.
					SoundSendThread soundThread = new SoundSendThread(guide,guide.soundService, guide.recordPath, guide.savedName);
			   		soundThread.start();
				}				
				
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (InterruptedException ee1) {
				ee1.printStackTrace(); 
				} 
	    	guide.pendingSend = false;		    	
			 
			e.printStackTrace();
	    	
		} 
    }
    
}
