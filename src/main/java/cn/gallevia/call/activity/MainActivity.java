/*
 * Main screen that checks for Bluetooth LE, binds to and starts the BLE service, starts the UDP
 * service, and builds a sliding menu whose switches, exit button and spinner are wired to listener
 * classes. BLE events arrive through a broadcast receiver registered in onCreate. The first start
 * is recorded in shared preferences; on that start the activity adds two contacts and opens the
 * Information screen, whose result shows a pairing prompt. Fragments are swapped through
 * switchFragment. Static helpers set up, start and stop a Baidu trace client. While rssiMonitoring
 * is set, onPause and onResume toggle RSSI reporting with paired broadcasts.
 */
package cn.gallevia.call.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import cn.gallevia.blecall.R;
import cn.gallevia.call.bean.MyApp;
import cn.gallevia.call.ble.BleService;
import cn.gallevia.call.ble.UdpService;
import cn.gallevia.call.fragment.DeviceFragment;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public class MainActivity extends SlidingFragmentActivity {

	// Service id registered with the Baidu trace service
	private static final long TRACE_SERVICE_ID = 0L;

	SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private BluetoothAdapter bluetoothAdapter;
	DeviceFragment contentFragment;
	GuideFragment mainFragment;
	String deviceAddress;
	boolean soundOn = true;
	boolean rssiMonitoring = false;
	boolean firstUse = true;
	Spinner spinner;
	private ArrayAdapter spinnerAdapter;
	int pollCount = 0;
	Runnable pollRunnable = new TickRunnable(this);
	Handler handler;
	boolean deviceFound;

	ProgressDialog progressDialog;
	/**
	 * True after onCreate only on the first start, when the setup screen was opened.
	 */
	boolean isFirstLaunch;

	/**
	 * Null until assigned; getBleService returns it and onDestroy uses it to disconnect.
	 */
	BleService bleService;
	Intent broadcastIntent;

	String savedAddress;
	private BleEventReceiver bleReceiver;
	boolean reconnecting;

	LBSTraceClient traceClient;
	Trace trace;

	/**
	 * Hides targetFragment, adds selfFragment to the fragment_content container under
	 * targetFragmentTag if it is not yet added, re-attaches it if detached, then commits. The
	 * commit happens only when selfFragment is non-null, so with a null selfFragment the hide is
	 * never applied.
	 */
	static void switchFragment(FragmentActivity selfActivity, Fragment selfFragment,
			String targetFragmentTag, Fragment targetFragment) {
		FragmentTransaction fragmentTransaction = selfActivity.getSupportFragmentManager().beginTransaction();
		if (targetFragment != null) {
			fragmentTransaction.hide(targetFragment);
		}
		if (selfFragment != null) {
			if (!selfFragment.isAdded()) {
				fragmentTransaction.add(R.id.fragment_content, selfFragment,
						targetFragmentTag);
			}

			if (selfFragment.isDetached()) {
				fragmentTransaction.attach(selfFragment);
			}
			fragmentTransaction.commit();
		}
	}

	/**
	 * Delegates with a null tag, so a fragment added this way has no tag to look it up by.
	 */
	static void showFragment(MainActivity activity, FragmentActivity selfActivity, Fragment selfFragment,
			String targetFragmentTag, Fragment targetFragment) {
		switchFragment(selfActivity, selfFragment, null, targetFragment);
	}

	/**
	 * Receivers of the action read the address from the device_address extra.
	 */
	static void sendDeviceAction(MainActivity activity, String action, String address) {
		Intent intent = new Intent(action);
		intent.putExtra("device_address", address);
		activity.sendBroadcast(intent);
	}

	static void setDeviceFound(MainActivity activity, boolean found) {
		activity.deviceFound = found;
	}

	/**
	 * Inserts an empty raw contact and takes its id from the returned URI, then adds data rows
	 * pointing at that id. The name row holds the name in data2. Each phone row holds the number
	 * in data1 with type 2, which ContactsContract defines as mobile. The second number is skipped
	 * when null, and the shared ContentValues is cleared before each phone row so the name column
	 * does not carry over.
	 */
	private void insertContact(String contactName, String phoneNumber,
			String phoneNumber2) {
		Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
		ContentResolver resolver = this.getContentResolver();
		ContentValues values = new ContentValues();
		Uri newuri = resolver.insert(uri, values);
		long contactId = ContentUris.parseId(newuri);

		uri = Uri.parse("content://com.android.contacts/data");
		values.put("raw_contact_id", contactId);
		values.put("mimetype", "vnd.android.cursor.item/name");
		values.put("data2", contactName);
		resolver.insert(uri, values);

		values.clear();
		values.put("raw_contact_id", contactId);
		values.put("mimetype", "vnd.android.cursor.item/phone_v2");
		values.put("data2", "2");
		values.put("data1", phoneNumber);
		resolver.insert(uri, values);
		
		if (phoneNumber2 != null) {
			values.clear();
			values.put("raw_contact_id", contactId);
			values.put("mimetype", "vnd.android.cursor.item/phone_v2");
			values.put("data2", "2");
			values.put("data1", phoneNumber2);
			resolver.insert(uri, values);
		}
	}

	/**
	 * Must run before startTrace or stopTrace, which use the client and trace stored here. It
	 * reads the saved name as the entity name, so preferences must already be set, as onCreate
	 * does for a device with a Bluetooth adapter.
	 */
	static void initTrace(MainActivity activity) {
		activity.traceClient = new LBSTraceClient(activity.getApplicationContext());
		String entityName = activity.preferences.getString("name", null);
		activity.trace = new Trace(activity.getApplicationContext(), TRACE_SERVICE_ID, entityName, 2);
		activity.traceClient.setInterval(60, 120);
	}

	/**
	 * Starts reporting for the trace built by initTrace; StartTraceListener receives the outcome.
	 */
	static void startTrace(MainActivity activity) {
		StartTraceListener startListener = new StartTraceListener(activity);
		activity.traceClient.startTrace(activity.trace, startListener);
	}

	static void stopTrace(MainActivity activity) {
		StopTraceListener stopListener = new StopTraceListener(activity);
		activity.traceClient.stopTrace(activity.trace, stopListener);
	}

	/**
	 * Given to bindService in onCreate and to unbindService in onDestroy.
	 */
	private ServiceConnection serviceConnection = new BleServiceConnection(
			MainActivity.this);

	public final BleService getBleService() {
		return this.bleService;
	}

	/** The sliding menu; the setup button opens it. */
	public final SlidingMenu getMenu() {
		return getSlidingMenu();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 3 is the Information screen opened on the first start. When it returns while
		// firstUse holds, the progress dialog shows a first-use prompt to bring the device near
		// the phone.
		if (requestCode == 3 && firstUse) {
			progressDialog.setMessage("首次使用,请将关爱匙贴近手机!");
			progressDialog.show();
		}
		// Request 1 is the Bluetooth enable request. Cancelling it (RESULT_CANCELED) closes the app.
		if (requestCode == 1 && resultCode == RESULT_CANCELED) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final BluetoothManager bluetoothManager;

		// finish() does not end onCreate, so the adapter lookup below still runs after the
		// missing-LE toast.
		if (!getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			Toast.makeText(this, "不支持蓝牙4.0", Toast.LENGTH_LONG).show();
			finish();
		}
		bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		this.bluetoothAdapter = bluetoothManager.getAdapter();

		// The receiver, services, layout and preferences are set up only when an adapter exists;
		// onDestroy checks the same adapter before unbinding.
		if (bluetoothAdapter == null) {
			Toast.makeText(this, "不支持蓝牙", Toast.LENGTH_LONG).show();

			finish();
		} else {
			
			this.handler = new Handler();
			this.bleReceiver = new BleEventReceiver(MainActivity.this);
			IntentFilter bleFilter = new IntentFilter();
			// The receiver takes scan, connection, alarm, loss and click actions plus
			// click_to_front. From Android 13 on it is registered as not exported.
			bleFilter.addAction("com.fb.ble.action.device_found");
			bleFilter.addAction("com.fb.ble.action.device_scanning");
			bleFilter.addAction("com.fb.ble.action.device_stop_scan");
			bleFilter.addAction("com.fb.ble.action.device_connected");
			bleFilter.addAction("com.fb.ble.action.device_disconnected");
			bleFilter.addAction("com.fb.ble.action.find_waring");
			bleFilter.addAction("com.fb.ble.action.waring_stop");
			bleFilter.addAction("com.fb.ble.action.device_single_click");
			bleFilter.addAction("com.fb.ble.action.device_gatt_services_discovered");
			bleFilter.addAction("com.fb.ble.action.device_lost");
			bleFilter.addAction("com.fb.ble.action.antiloss_waring");
			bleFilter.addAction("cn.gallevia.action.click_to_front");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(this.bleReceiver, bleFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(this.bleReceiver, bleFilter);
			}

			Intent startBleIntent = new Intent();
			startBleIntent.setClass(MainActivity.this, BleService.class);
			startBleIntent.setAction("com.fb.ble.action.normal_start");
			// Binding gives the activity a handle through serviceConnection. startService keeps
			// the service running after onDestroy unbinds.
			bindService(startBleIntent, serviceConnection,
					Context.BIND_AUTO_CREATE);
			startService(startBleIntent);
			
			// The UDP service is only started, never bound.
			udpServiceIntent = new Intent();
			udpServiceIntent.setClass(MainActivity.this, UdpService.class);
			startService(udpServiceIntent);

			setContentView(R.layout.activity_main);

			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

			int screenWidth = displayMetrics.widthPixels;
			// The menu behind the content takes a third of the screen width (1080 px gives 360 px)
			// and opens with a swipe anywhere on the screen.
			int slideWidth = screenWidth / 3;
			SlidingMenu slideMenu = getSlidingMenu();
			slideMenu.setMode(SlidingMenu.LEFT);
			slideMenu.setBehindWidth(slideWidth);
			slideMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			setBehindContentView(getLayoutInflater().inflate(R.layout.behind, null),
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
			

			Switch soundSwitch = (Switch) findViewById(R.id.switcha);
			soundSwitch.setOnCheckedChangeListener(new SoundSwitchListener(MainActivity.this));

			Switch rssiSwitch = (Switch) findViewById(R.id.switchb);
			rssiSwitch.setOnCheckedChangeListener(new RssiSwitchListener(MainActivity.this));
			
			Switch traceSwitch = (Switch) findViewById(R.id.switchd);
			traceSwitch.setOnCheckedChangeListener(new TraceSwitchListener(MainActivity.this));
			
			Switch whereMeSwitch = (Switch) findViewById(R.id.switche);
			whereMeSwitch.setOnCheckedChangeListener(new WhereMeSwitchListener(MainActivity.this));
			
			final Button button = (Button) findViewById(R.id.endBtn);
			button.setOnClickListener(new ExitClickListener(MainActivity.this));
			
			spinner = (Spinner) findViewById(R.id.spinner1);
			spinnerAdapter = ArrayAdapter.createFromResource(this,
					R.array.list_choose, R.layout.simple_spinner_item);
			spinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(spinnerAdapter);
			spinner.setOnItemSelectedListener(new MessageTimesSelectedListener(MainActivity.this));
			
			// Shown only by onActivityResult after the first-start setup screen returns.
			progressDialog = new ProgressDialog(this);

			// Created but not shown here; onPause and onResume call startProgress on it.
			if (contentFragment == null) {
				contentFragment = new DeviceFragment();
			}

			isFirstLaunch = true;

			mainFragment = new GuideFragment();
			switchFragment(this, mainFragment, null, null);
			
			preferences = getSharedPreferences("mingaiset", Context.MODE_PRIVATE);
			// The key name is read as it stands; it must match the write below.
			boolean isFirstStart = preferences.getBoolean("fisrtstart", true);
			
			// The flag is committed before the contacts and setup screen, so they run only on the
			// first start even if the app stops partway.
			if (isFirstStart) {
				editor = preferences.edit();
				editor.putBoolean("fisrtstart", false);
				editor.commit();
				
				insertContact("关爱铃呼援中心","01000000000", "13000000000");
				insertContact("关爱铃短信中心","13000000000", null);
				
				// Request code 3 routes the result to the first-use prompt in onActivityResult.
				Intent userIntent = new Intent(this, Information.class);
		        startActivityForResult(userIntent, 3);
			}
			else {
				isFirstLaunch = false;
			}
			
			MyApp.hasAddress = this.preferences.getBoolean("have_address", false);
			
			final Handler hintHandler = new Handler();
			// The handler was created on the main thread, so ConnectHintRunnable runs there 1500
			// ms later.
			hintHandler.postDelayed(new ConnectHintRunnable(MainActivity.this), 1500);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Disconnects the current device, then unbinds only when onCreate got far enough to bind.
		// When finishing, System.exit(0) ends the process first, so the receiver is unregistered
		// only on a non-finishing destroy.
		if (this.deviceAddress != null) {
			this.bleService.disconnect(this.deviceAddress);
		}

		// Without an adapter onCreate finished before binding.
		if (this.bluetoothAdapter != null) {
			this.unbindService(this.serviceConnection);
		}

		// Only a finishing activity (exit) ends the process; a recreated one goes on.
		if (isFinishing()) {
			System.exit(0);
		}
		MainActivity.this.unregisterReceiver(this.bleReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDowned;
		// Back opens the home screen instead of finishing, so the activity and its service binding
		// stay alive; returning true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			isKeyDowned = true;
		} else {
			isKeyDowned = super.onKeyDown(keyCode, event);
		}
		return isKeyDowned;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// On leaving the screen, sends the rssionoff action and stops the fragment's progress.
		// onResume sends the matching rssion action and restarts it.
		if (this.rssiMonitoring) {
			this.broadcastIntent = new Intent();
			this.broadcastIntent.setAction("cn.fly2thik.action.rssionoff");
			this.sendBroadcast(this.broadcastIntent);
			this.contentFragment.startProgress(false);
		}
	}
	
	/**
	 * Started in onCreate and only held here afterwards.
	 */
	private Intent udpServiceIntent;

	@Override
	protected void onResume() {
		super.onResume();

		// If Bluetooth is off, asks the user to turn it on with request code 1, whose result
		// onActivityResult checks.
		if (!this.bluetoothAdapter.isEnabled()) {
			if (!this.bluetoothAdapter.isEnabled()) {
				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, 1);
			}
		}

		if (this.rssiMonitoring) {

			this.broadcastIntent = new Intent();
			this.broadcastIntent.setAction("cn.fly2thik.action.rssion");
			this.sendBroadcast(this.broadcastIntent);
			this.contentFragment.startProgress(true);
		}
	}
}
