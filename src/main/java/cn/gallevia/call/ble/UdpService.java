package cn.gallevia.call.ble;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import cn.gallevia.call.bean.MyApp;

/**
 * Cannot be bound. It works through the whereme broadcasts and a location query thread.
 */
public class UdpService extends Service {
	private WhereMeReceiver receiver;
	boolean running = false;
	SharedPreferences prefs;
	boolean whereMeOn = true;
	Handler handler = new UploadHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Accepts when every character after the first is between '.' and '9', which also admits '/'.
	 * The first character is not examined, so "" and "x" return true.
	 */
	public static boolean isNumeric(String str){
        for (int i = 1; i < str.length(); i++){
            if (str.charAt(i) < '.' || str.charAt(i) > '9'){
                return false;
            }
        }
        return true;
    }

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new WhereMeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.gallevia.action.wheremeON");
		filter.addAction("cn.gallevia.action.wheremeOFF");
		registerReceiver(receiver, filter);
		running = true;
		prefs = getSharedPreferences("mingaiset", Context.MODE_PRIVATE);
		// The query thread starts only when a userId is already known at creation.
		if (MyApp.userId != null) {
			String text = MyApp.userId;
			LocationQueryThread thread = new LocationQueryThread(this, text);
			thread.start();
		}
	}
}
