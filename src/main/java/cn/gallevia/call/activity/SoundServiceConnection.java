/*
 * Gives the bound sound service to the guide once binding succeeds, by casting the binder to
 * SoundBinder. A disconnect leaves the guide's reference as it was.
 */
package cn.gallevia.call.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.gallevia.call.ble.SoundBinder;

final class SoundServiceConnection implements ServiceConnection {
	
	private quickGuide guide; 
	
	SoundServiceConnection(quickGuide q)
	{
		guide = q;
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		System.out.println("service connect");
		guide.soundService = ((SoundBinder) service).getService();		
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}
	
}
