package cn.gallevia.call.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.baidu.mapapi.map.MyLocationData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Owns BLE scanning, the single current GATT connection, the per-address GATT map and the SMS and
 * call follow-ups. Clients reach it through LocalBinder.
 */
public class BleService extends Service {
	int alertCount;
	boolean soundOn;
	boolean rssiOn;
	int callTimes;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	Intent rssiIntent;

	static {
		// The parsed UUIDs are discarded. A malformed string would only make class loading fail.
		UUID.fromString("0000F003-0000-1000-8000-00805f9b34fb");
		UUID.fromString("0000F803-0000-1000-8000-00805f9b34fb");
		UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");
		UUID.fromString("00002A19-0000-1000-8000-00805f9b34fb");
	}

	boolean callPending = false;
	private TelephonyManager telephonyManager;
	boolean inService = true;
	Vibrator vibrator;
	MyLocationData locationData;
	String phoneNumber;
	boolean disconnected = true;
	boolean ready = true;
	Runnable locationSmsTask = new LocationSmsTask(this);

	BluetoothManager bluetoothManager;
	BluetoothAdapter bluetoothAdapter;
	Handler scanHandler = new Handler();
	final Runnable stopScanTask = new StopScanTask(this);
	boolean calling = false;
	Handler smsHandler = new Handler();
	Handler callHandler = new Handler();
	private ServiceEventReceiver receiver;
	private final LocalBinder binder = new LocalBinder(this);
	BluetoothAdapter.LeScanCallback scanCallback = new DeviceScanCallback(this);

	/**
	 * Returns null when gatt is null, when the service is not offered, or when the characteristic
	 * is missing. The last two cases are logged.
	 */
	static BluetoothGattCharacteristic findCharacteristic(BluetoothGatt bluetoothGatt, UUID serviceUuid, UUID charUuid)
	{
		BluetoothGattCharacteristic characteristic = null;
		if (bluetoothGatt == null)
			return characteristic;
		BluetoothGattService gattService = bluetoothGatt.getService(serviceUuid);
		if (gattService == null)
		{
			Log.d("BleService---------->", "BluetoothGattService:" + serviceUuid.toString() + "is not support");
			return null;
		}
		characteristic = gattService.getCharacteristic(charUuid);
		if (characteristic != null) {
			return characteristic;
		}
		Log.d("BleService---------->", "BluetoothGattCharacteristic:" + charUuid.toString() + "is not support");
		return characteristic;
	}

	/**
	 * An address with no map entry passes null on and so yields null.
	 */
	static BluetoothGattCharacteristic findCharacteristicByAddress(BleService service, String address, UUID serviceUuid, UUID charUuid)
	{
		return findCharacteristic((BluetoothGatt) service.gattByAddress.get(address), serviceUuid, charUuid);
	}

	// Long messages are split into several SMS parts
	static void sendSms(BleService service, String number, String text)
	{
		SmsManager manager = SmsManager.getDefault();
		// 70 characters is the single-message limit for UCS-2 text such as Chinese. No sent or
		// delivery reports are requested.
		if (text.length() > 70)
		{
			for (String part : manager.divideMessage(text))
				manager.sendTextMessage(number, null, part, null, null);
			return;
		}
		manager.sendTextMessage(number, null, text, null, null);
	}

	Map gattByAddress;

	void sendDeviceBroadcast(String action, String address)
	{
		Intent intent = new Intent(action);
		intent.putExtra("device_address", address);
		sendBroadcast(intent);
	}

	static void broadcastDeviceAction(BleService service, String action, String address)
	{
		service.sendDeviceBroadcast(action, address);
	}

	/**
	 * Only the current gatt is examined, whatever the address. A connected state schedules an
	 * RssiReadTask one second later. Any other state queues the address, and RssiPollHandler then
	 * removes it from devices.
	 */
	static void checkConnection(BleService service, String address)
	{
		if (service.gatt != null)
		{
			int state = service.bluetoothManager.getConnectionState(service.gatt.getDevice(), BluetoothProfile.GATT_SERVER);
			if (state == BluetoothProfile.STATE_CONNECTED)
			{
				service.rssiPollHandler.postDelayed(new RssiReadTask(service, service.gatt), 1000);
				System.out.println("update!1");
			}
			else
			{
				service.pendingAddresses.add(address);
			}
		}
	}

	final void broadcast(String action)
	{
		sendBroadcast(new Intent(action));
	}

	/** While busy, the screen-on alert is held back. */
	final void setBusy(boolean busy)
	{
		this.ready = !busy;
	}

	static void updateSoundSwitch(BleService service, boolean enabled)
	{
	}

	static void updateRssiSwitch(BleService service, boolean enabled)
	{
	}

	/**
	 * Notification is set on the service's current gatt. The parameter is used only to look up the
	 * characteristic.
	 */
	public final void setNotification(BluetoothGatt bluetoothGatt, boolean enable)
	{
		BluetoothGattCharacteristic characteristic = findCharacteristic(bluetoothGatt, GattUuids.findMeServiceUuid, GattUuids.findMeCharUuid);
		if (characteristic != null)
		{
			if ((BluetoothGattCharacteristic.PROPERTY_NOTIFY | characteristic.getProperties()) <= 0)
				return;
			this.gatt.setCharacteristicNotification(characteristic, enable);
			if (GattUuids.findMeCharUuid.equals(characteristic.getUuid()))
			{
				BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(GattUuids.clientConfigDescriptorString));
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				this.gatt.writeDescriptor(descriptor);
				Log.d("BleService---------->", "find me: setCharacteristicNotification");
			}
		}
	}

	/**
	 * Closes the gatt stored for this address and forgets it. An unknown address changes nothing.
	 */
	public final void closeConnection(String address)
	{
		BluetoothGatt bluetoothGatt = (BluetoothGatt)this.gattByAddress.get(address);
		if (bluetoothGatt != null)
			bluetoothGatt.close();
		this.gattByAddress.remove(address);
	}

	/**
	 * startScan(true) broadcasts that scanning has started, and StopScanTask ends the scan 6 s later.
	 * startScan(false) stops the running scan at once, with no broadcast, and drops its pending stop.
	 */
	public final void startScan(boolean enable)
	{
		if (!enable)
		{
			scanHandler.removeCallbacks(stopScanTask);
			bluetoothAdapter.stopLeScan(scanCallback);
			return;
		}
		broadcast("com.fb.ble.action.device_scanning");
		scanHandler.postDelayed(stopScanTask, 6000);
		System.out.println("start scan!");
		bluetoothAdapter.startLeScan(scanCallback);
	}

	Map devices = new HashMap();

	/**
	 * Must succeed before connect. Returns false when the manager or the adapter is unavailable,
	 * e.g. on a device without Bluetooth.
	 */
	public final boolean initialize()
	{
		if (this.bluetoothManager == null)
		{
			this.bluetoothManager = ((BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE));
			if (this.bluetoothManager == null)
			{
				Log.e("BleService---------->", "Unable to initialize BluetoothManager.");
				return false;
			}
		}
		this.bluetoothAdapter = this.bluetoothManager.getAdapter();
		if (this.bluetoothAdapter == null)
			return false;
		return true;
	}

	Handler rssiPollHandler = new RssiPollHandler(this);

	/**
	 * Only one connection is kept, so any previous gatt is closed first. autoConnect is false, and
	 * callbacks go to a new BleGattCallback.
	 */
	public final boolean connect(String address)
	{
		if ((this.bluetoothAdapter == null) || (address == null))
		{
			Log.w("BleService---------->", "BluetoothAdapter not initialized or unspecified address.");
			return false;
		}
		if (this.gatt != null)
			this.gatt.close();
		BluetoothDevice device = this.bluetoothAdapter.getRemoteDevice(address);
		if (device.getAddress() == null)
		{
			Log.w("BleService---------->", "Device not found.  Unable to connect.");
			return false;
		}
		this.gatt = device.connectGatt(this, false, new BleGattCallback(this));
		this.gattByAddress.put(address, this.gatt);
		Log.d("BleService---------->", "Trying to create a new connection.");
		return true;
	}

	BluetoothGatt gatt;
	/**
	 * Acts on the single current gatt whatever address is given. The disconnected broadcast is
	 * sent even when there was no gatt.
	 */
	public final void disconnect(String address)
	{
		Log.e("BleDebug", "disconnect  address.");
		if ((this.bluetoothAdapter == null) || (address == null))
		{
			Log.w("BleService---------->", "BluetoothAdapter not initialized or unspecified address.");
			return;
		}
		if (this.gatt != null)
		{
			this.gatt.disconnect();
			this.gatt.close();
		}
		sendDeviceBroadcast("com.fb.ble.action.device_disconnected", address);
	}

	List pendingAddresses = new ArrayList();
	public IBinder onBind(Intent intent)
	{
		Log.d("BleService---------->", "onBind()");
		return this.binder;
	}

	public void onCreate()
	{
		super.onCreate();
		Log.d("BleService---------->", "BleService onCreate()");
		// The message is handled later on the looper, after the rest of onCreate has created
		// gattByAddress.
		this.rssiPollHandler.sendEmptyMessage(1);
		this.gattByAddress = new HashMap();
		this.soundOn = true;
		this.rssiOn = true;
		this.prefs = getSharedPreferences("mingaiset", Context.MODE_PRIVATE);
		this.receiver = new ServiceEventReceiver(this);
		IntentFilter intentfilter = new IntentFilter();
		// 0x3e7 is 999, which puts this receiver ahead of default-priority receivers for ordered
		// broadcasts such as SMS_RECEIVED.
		intentfilter.setPriority(0x3e7);
		intentfilter.addAction("cn.fly2thik.action.soundon");
		intentfilter.addAction("cn.fly2thik.acton.soundoff");
		intentfilter.addAction("cn.fly2thik.action.rssion");
		intentfilter.addAction("cn.fly2thik.action.rssionoff");
		intentfilter.addAction("cn.fly2thik.action.messagetimes");
		intentfilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		intentfilter.addAction("android.intent.action.SCREEN_ON");
		intentfilter.addAction("android.intent.action.SCREEN_OFF");
		registerReceiver(receiver, intentfilter);
		rssiIntent = new Intent();
		rssiIntent.setAction("cn.fly2thik.action.rssi");
		telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		ServiceStateListener listener = new ServiceStateListener(this);
		telephonyManager.listen(listener, PhoneStateListener.LISTEN_SERVICE_STATE);
	}

	/**
	 * Closes every per-address gatt and then the current one, leaving the map empty and gatt null.
	 */
	public void onDestroy()
	{
		super.onDestroy();
		Log.d("BleDebug", "BleService onDestroy");
		unregisterReceiver(this.receiver);
		for (String address : (Set<String>) this.gattByAddress.keySet())
		{
			BluetoothGatt bluetoothGatt = (BluetoothGatt)this.gattByAddress.get(address);
			bluetoothGatt.disconnect();
			bluetoothGatt.close();
			if (bluetoothGatt != null)
				bluetoothGatt.close();
		}
		this.gattByAddress.clear();
		if (this.gatt != null)
		{
			this.gatt.close();
			this.gatt = null;
		}
	}

	/**
	 * The incoming flags are replaced with START_FLAG_REDELIVERY before delegating. The base class
	 * decides the restart mode.
	 */
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return super.onStartCommand(intent, START_FLAG_REDELIVERY, startId);
	}

	public boolean onUnbind(Intent intent)
	{
		return super.onUnbind(intent);
	}
}
