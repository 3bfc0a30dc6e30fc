package cn.gallevia.call;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;

import cn.gallevia.call.activity.MainActivity;
import cn.gallevia.call.bean.MyApp;
import cn.gallevia.call.ble.BleService;
import cn.gallevia.call.database.DatabaseManager;
import cn.gallevia.call.fragment.DeviceFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Plays the host's part under Robolectric: features, permissions, media, storage, bound services. */
public final class Host {
	public static BleService bleService;

	private Host() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Bluetooth LE present and on, permissions granted, media known, Download/ and DCIM/ there.
	 * Also clears the static state an earlier test in this JVM left behind.
	 */
	public static void prepare() {
		Application app = app();
		try {
			Field database = DatabaseManager.class.getDeclaredField("instance");
			database.setAccessible(true);
			database.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		MyApp.voiceScreenOpen = false;
		MyApp.hasAddress = false;
		MyApp.replyReceived = false;
		MyApp.recordScreenOpen = false;
		MyApp.callInProgress = false;
		MyApp.alertPending = false;
		MyApp.cameraOpen = false;
		MyApp.whereMeOn = true;
		MyApp.rssi = 0;
		DeviceFragment.alertStates.clear();
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE,
				Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_CONTACTS);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
		new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
	}

	/** Starts MainActivity as the launcher does, with BleService created and bound by the host. */
	public static MainActivity launch() {
		prepare();
		bleService = Robolectric.buildService(BleService.class).create().get();
		Intent bind = new Intent(app(), BleService.class).setAction("com.fb.ble.action.normal_start");
		shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app(), BleService.class), bleService.onBind(bind));
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The fob: a device named GALLEVIA at that address, seen by the app's running scan at that rssi. */
	public static BluetoothDevice seen(String address, int rssi) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice device = adapter.getRemoteDevice(address);
		shadowOf(device).setName("GALLEVIA");
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, rssi, new byte[0]);
		return device;
	}

	/** The connection the app opened last to that device. */
	public static BluetoothGatt lastGatt(BluetoothDevice device) {
		List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
		return gatts.get(gatts.size() - 1);
	}

	/** Runs the main looper's tasks due within the given time. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits up to 20 s for work on other threads, running the main looper stepMillis on each pass. */
	public static void await(long stepMillis, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			idle(stepMillis);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Starts the activity that the given one asked for, as the system would. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Saves what the activity's window shows as a PNG under target/. */
	public static File screenshot(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getAbsoluteFile();
	}
}
