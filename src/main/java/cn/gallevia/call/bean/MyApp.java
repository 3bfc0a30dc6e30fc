package cn.gallevia.call.bean;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import cn.gallevia.call.activity.ServerRequestThread;
import cn.gallevia.call.location.LocationHelper;

import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationData;

/**
 * Process-wide state, shared through static fields and getInstance(). The instance is set only at
 * the end of onCreate, so getInstance() returns null before that.
 */
public class MyApp extends Application {
	MyLocationData locationData;
	private LocationHelper locationHelper;
	private SensorManager sensorManager;
	private Sensor sensor;
	String locationText = "";
	float acceleration = 0;
	private static MyApp instance;
	public static int soundId;
	public static String userId;
	public static boolean callInProgress = false;
	public static boolean whereMeOn = true;
	public static boolean alertPending = false;
	public static boolean hasAddress = false;
	public static boolean cameraOpen = false;
	public static boolean replyReceived = false;
	public static boolean voiceScreenOpen = false;
	public static String serverPhone;
	public static String contactOnePhone;
	private String userName;
	public static int rssi;
	public static boolean recordScreenOpen = false;
	SharedPreferences prefs;
	/**
	 * A Handler made with no looper binds to the constructing thread. Here that is the thread that
	 * creates the Application.
	 */
	public Handler messageHandler = new ServerMessageHandler(this);

	public static MyApp getInstance() {
		return instance;
	}

	public final void startLocation() { locationHelper.start(); }
	public final void stopLocation() {
		if (locationHelper != null) locationHelper.stop();
	}
	/**
	 * Registers only when the device has a linear acceleration sensor. Without one, acceleration
	 * keeps its last value, 0 at first.
	 */
	public final void registerSensor() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
		if (sensor != null)
			sensorManager.registerListener(sensorListener, sensor,
					SensorManager.SENSOR_DELAY_FASTEST);
	}
	public final void unregisterSensor() {
		if (sensorManager != null)
			sensorManager.unregisterListener(sensorListener);
	}
	public final MyLocationData getLocationData() {
		return locationData;
	}
	public final String getLocationText() { return locationText; }
	/**
	 * Before any sensor event this gives "0.0".
	 */
	public final String getAccelerationText() { return acceleration + ""; }
	/**
	 * Reads the preference again on every call, so changes saved elsewhere are picked up. Returns
	 * null when no name was ever saved.
	 */
	public final String getUserName() {
		userName = prefs.getString("name", null);
		return userName;
	}

	private SensorEventListener sensorListener = new AccelerometerListener(this);
	private BDLocationListener locationListener = new MyLocationListener(this);
	@Override
	public void onCreate() {
		super.onCreate();
		locationHelper = new LocationHelper(getApplicationContext());
		prefs = getSharedPreferences("mingaiset", Context.MODE_PRIVATE);
		userId = prefs.getString("userId", null);
		// With no stored userId, a registration request goes out once name, pin and password are
		// all stored. ServerMessageHandler stores the id it gets under message 1.
		if (userId == null) {
			String name = prefs.getString("name", null);
			String pin = prefs.getString("f1p", null);
			String password = prefs.getString("password", null);
			if (name != null && pin != null && password != null) {
				// With name "a" and password "p" the payload is "n,a,Ftel,p". The pin is checked
				// but not sent.
				String data = "n," + name + ",F" + "tel," + password;
				ServerRequestThread thread = new ServerRequestThread(data);
				thread.start();
			}
		}
		// A missing serviceaddress preference counts as "JM".
		if ("JM".equals(prefs.getString("serviceaddress", "JM"))) {
			serverPhone = "01000000001";
		} else {
			serverPhone = "13000000002";
		}
		contactOnePhone = prefs.getString("f1p", null);
		userName = prefs.getString("name", null);
		// Location updates begin only when startLocation is called. setOption only applies the
		// option.
		locationHelper.registerListener(locationListener);
		locationHelper.setOption(locationHelper.getDefaultOption());
		instance = this;
	}
}
