/*
 * Hosts the device screen: a ListView of DeviceInfo rows through DeviceAdapter, a signal ring
 * (Circle and its text) that ProgressUpdater drives on handler, a normal and an alert icon, and
 * buttons wired in onCreateView to small listener classes that reach back into its package-private
 * fields. The BLE service is fetched lazily from MainActivity by ensureService, and callers check
 * bleService for null afterwards. Service events come in through addDevice, updateState, showAlert
 * and showConnected, while LostHandler and the static alertStates map track lost alerts per
 * address.
 */
package cn.gallevia.call.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.ble.common.model.DeviceInfo;
import app.ble.common.ui.BaseFragment;
import cn.gallevia.blecall.R;
import cn.gallevia.call.activity.MainActivity;
import cn.gallevia.call.ble.BleService;
import cn.gallevia.call.bean.MyApp;
import cn.gallevia.call.database.DatabaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DeviceFragment extends BaseFragment {
	private View rootView;
	/**
	 * DeviceInfo entries with at most one per address when added through addDevice; the adapter
	 * and the listeners index it by row position.
	 */
	List devices;
	DeviceAdapter adapter;
	private ImageButton searchBtn, setupBtn,cameraBtn, infoBtn,minimizeBtn,mapBtn;

	private ListView deviceList;
	/**
	 * Static, so it holds the view of the most recently created instance.
	 */
	public static TextView listText;
	TextView circleText;

	Circle circle;

	/**
	 * ProgressUpdater reposts this same runnable on handler every 500 ms until
	 * startProgress(false) removes it.
	 */
	Runnable updateRunnable;
	Handler handler;
	BleService bleService;
	/**
	 * Set true by a confirmed disconnect in PositiveClickListener and false when a row starts
	 * connecting.
	 */
	public boolean manualDisconnect;
	private boolean scanning;

	private Handler checkHandler;
	/**
	 * Its message codes are device ids from queryDeviceId, and it re-posts a message while
	 * alertStates holds true for the message's address.
	 */
	Handler lostHandler;

	private ImageButton normalIcon,alertIcon;
	MainActivity mainActivity;
	private MediaPlayer mediaPlayer;
	private Vibrator vibrator;
	
	/**
	 * Maps an address to whether its lost alert is on; static, so every instance and LostHandler
	 * share it.
	 */
	public static Map alertStates = new HashMap();

	/**
	 * True lets SearchClickListener scan; disconnects set it and showConnected clears it. It
	 * starts false, so a scan needs a disconnect first.
	 */
	boolean userDisconnected;

	/**
	 * The Handlers are created here, so the fragment must be built on a thread with a Looper,
	 * normally the main thread. The first MediaPlayer exists so showAlert and showConnected can
	 * stop and release it before replacing it.
	 */
	public DeviceFragment() {
		this.userDisconnected = false;
		this.mediaPlayer = new MediaPlayer();
		this.updateRunnable = new ProgressUpdater(this);
		this.handler = new Handler();
		this.checkHandler = new Handler();
		this.lostHandler = new LostHandler(this);
		this.scanning = false;
		this.devices = new ArrayList();
		this.adapter = new DeviceAdapter(this);
	}

	/**
	 * Caches the service from the host MainActivity once; if that returns null, the next call asks
	 * again.
	 */
	final void ensureService() {
		if(this.bleService == null) {
			this.bleService = ((MainActivity)this.getActivity()).getBleService();
		}

	}

	/**
	 * Returns the id from ble_device_tb for the address, or 0 when the cursor is null or has no
	 * row; the cursor is closed whenever it is not null.
	 */
	static int queryDeviceId(String address) {
		int id = 0;
		Cursor cursor = DatabaseManager.getInstance().querySql("select id from ble_device_tb where address=?", new String[]{address});
		if(cursor != null && cursor.moveToNext()) {
			id = cursor.getInt(cursor.getColumnIndex("id"));
		}
		if(cursor != null) {
			cursor.close();
		}
		return id;
	}

	/**
	 * Appends the device unless one with the same address is already listed. A match breaks the
	 * loop, and reaching the last index without one appends: with [A, B], adding C checks A, then
	 * B at index 1 = size - 1, and appends C.
	 */
	public final void addDevice(DeviceInfo device) {
		if(this.devices.size() != 0) {
			for(int i = 0; i < this.devices.size(); ++i) {
				if(((DeviceInfo)this.devices.get(i)).getAddress().equals(device.getAddress())) {
					break;
				}

				if(i == this.devices.size() - 1) {
					this.devices.add(device);
				}
			}
		} else {
			this.devices.add(device);
		}

		// The list is only redrawn while resumed; onResume redraws it otherwise.
		if(this.isResumed()) {
			this.adapter.notifyDataSetInvalidated();
		}
	}

	/**
	 * Connects the address again: the reconnect paths (a disconnect event, the 5 s poll and the end
	 * of a scan) call it. Nothing is done while the service is not bound.
	 */
	public final void reconnect(String address) {
		this.ensureService();
		if(this.bleService != null) {
			this.bleService.connect(address);
		}
	}

	/**
	 * Sets the status on each row with the address. On state 0 it also cancels that address's lost
	 * messages, broadcasts the device_lost action with the row's address and name, and clears
	 * scanning.
	 */
	public final void updateState(String address, int state) {
		for(int i = 0; i < this.devices.size(); ++i) {
			if(((DeviceInfo)this.devices.get(i)).getAddress().equals(address)) {
				((DeviceInfo)this.devices.get(i)).setStatus(state);
				if(state != 1 && state == 0) {
					this.lostHandler.removeMessages(queryDeviceId(address));
					Cursor cursor = DatabaseManager.getInstance().querySql("select isAntilossOn from ble_device_tb where address=?", new String[]{address});
					if(cursor != null && cursor.moveToNext()) {
						String antilossOn = cursor.getString(cursor.getColumnIndex("isAntilossOn"));
						Boolean.valueOf(antilossOn).booleanValue();
					}
					if(cursor != null) {
						cursor.close();
					}

					String deviceAddress = ((DeviceInfo)this.devices.get(i)).getAddress();
					String deviceName = ((DeviceInfo)this.devices.get(i)).getName();
					Intent alarmIntent = new Intent("com.fb.ble.action.device_lost");
					alarmIntent.putExtra("device_address", deviceAddress);
					alarmIntent.putExtra("device_name", deviceName);
					this.getActivity().sendBroadcast(alarmIntent);
					this.scanning = false;
				} 
				if(this.isResumed()) {
					this.adapter.notifyDataSetInvalidated();
				}
			}
		}

		// Runs once more after the loop, so the list is redrawn even when no row matched.
		if(this.isResumed()) {
			this.adapter.notifyDataSetInvalidated();
		}

	}

	/**
	 * Resets the ring, then swaps the icons. It plays a sound
	 * unless muted; otherwise it vibrates once.
	 */
	public final void showAlert(boolean playSound) {
		this.startProgress(false);
		this.normalIcon.setVisibility(View.INVISIBLE);
		this.alertIcon.setVisibility(View.VISIBLE);
		if(playSound && !DeviceInfo.isMuted(this.mainActivity)) {
			// The old player is stopped and released before a new one replaces it.
			this.mediaPlayer.stop();
			this.mediaPlayer.release();
			this.mediaPlayer = MediaPlayer.create(this.mainActivity, R.raw.alertsound);
			this.mediaPlayer.start();
		} else {
			this.vibrator = (Vibrator)this.mainActivity.getSystemService(Context.VIBRATOR_SERVICE);
			// Off and on times in ms, starting with a 100 ms wait, giving four 400 ms pulses; a
			// repeat index of -1 plays the pattern once.
			long[] pattern = new long[] {100,400,100,400,100,400,100,400};
			this.vibrator.vibrate(pattern , -1);
		}
	}

	/**
	 * Clears userDisconnected, which stops SearchClickListener from scanning until a disconnect sets
	 * it again.
	 */
	public final void showConnected(boolean playSound) {

		this.userDisconnected = false;
		this.alertIcon.setVisibility(View.INVISIBLE);
		this.normalIcon.setVisibility(View.VISIBLE);
		if(playSound && !DeviceInfo.isMuted(this.mainActivity)) {
			this.mediaPlayer.stop();
			this.mediaPlayer.release();
			this.mediaPlayer = MediaPlayer.create(this.mainActivity, R.raw.connectsound);
			this.mediaPlayer.start();
		} else {
			this.vibrator = (Vibrator)this.mainActivity.getSystemService(Context.VIBRATOR_SERVICE);
			// Two 200 ms pulses, shorter than the alert's four 400 ms pulses, so the two events
			// feel different.
			long[] pattern = new long[] {100,200,100,200};
			this.vibrator.vibrate(pattern , -1);
		}

	}

	public final void startProgress(boolean show) {
		if(show) {
			this.handler.postDelayed(this.updateRunnable, 1000L);
		} else {
			// -120 maps to 0% in ProgressUpdater, since (-120 + 120) * 36 / 10 = 0.
			// One last pass draws 0, then the updater's reposted run is removed.
			MyApp.rssi = -120;
			this.updateRunnable.run();
			if(this.checkHandler != null) {
				this.handler.removeCallbacks(this.updateRunnable);
			}
		}
	}

	/**
	 * For request 1 with data, result 1 disconnects the returned address; any other result
	 * rebuilds the matching row with DeviceInfo.fromAddress, carries over its status, vibrating
	 * and alerting flags, and redraws the list. A null intent returns before the superclass call.
	 */
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if(requestCode == 1) {
			if(intent == null) {
				return;
			}
			String address = intent.getStringExtra("device_address");
			if(resultCode != 1) {
				DeviceInfo device = DeviceInfo.fromAddress(address);
				for(int i = 0; i < this.devices.size(); ++i) {
					if(((DeviceInfo)this.devices.get(i)).getAddress().equals(address)) {
						int status = ((DeviceInfo)this.devices.get(i)).getStatus();
						boolean vibrating = ((DeviceInfo)this.devices.get(i)).isVibrating();
						boolean alerting = ((DeviceInfo)this.devices.get(i)).isAlerting();
						device.setStatus(status);
						device.setVibrating(vibrating);
						device.setAlerting(alerting);
						this.devices.set(i, device);
						this.adapter.notifyDataSetInvalidated();
						break;
					}
				}
			} else {
				this.ensureService();
				if(this.bleService != null) {
					this.bleService.disconnect(address);
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Keeps the host as MainActivity, which the listeners use as their Context; a host of any
	 * other type throws ClassCastException here.
	 */
	public final void onAttach(Activity activity) {

		this.mainActivity = (MainActivity)activity;
		super.onAttach(activity);
	}

	/**
	 * Views and listeners are made again on each call, while the adapter and devices outlive the
	 * view, so a recreated list shows the same rows.
	 */
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_device, container, false);
		this.searchBtn = (ImageButton)this.rootView.findViewById(R.id.left_btn);
		this.setupBtn = (ImageButton)this.rootView.findViewById(R.id.setup);
		this.infoBtn = (ImageButton)this.rootView.findViewById(R.id.informationBtn);
		this.cameraBtn = (ImageButton)this.rootView.findViewById(R.id.camera1);
		this.listText = (TextView)this.rootView.findViewById(R.id.listTxt);
		this.deviceList = (ListView)this.rootView.findViewById(R.id.listView);
		this.deviceList.setAdapter(this.adapter);
		this.searchBtn.setOnClickListener(new SearchClickListener(this));
		this.setupBtn.setOnClickListener(new SetupClickListener(this));
		this.deviceList.setOnItemClickListener(new ItemClickListener(this));
		this.normalIcon = (ImageButton)this.rootView.findViewById(R.id.imageview1);
		this.normalIcon.setOnClickListener(new GuideClickListener(this));
		this.alertIcon = (ImageButton)this.rootView.findViewById(R.id.imageview2);
		this.alertIcon.setOnClickListener(new CallClickListener(this));
		this.circle = (Circle)this.rootView.findViewById(R.id.circle1);
		this.circleText = (TextView)this.rootView.findViewById(R.id.circletext);
		this.mapBtn = (ImageButton) this.rootView.findViewById(R.id.map_btn);
		this.mapBtn.setOnClickListener(new MapClickListener(this));
		this.infoBtn.setOnClickListener(new InfoClickListener(this));
		this.cameraBtn.setOnClickListener(new CameraClickListener(this));
		this.minimizeBtn = (ImageButton)this.rootView.findViewById(R.id.ok_btn);
		this.minimizeBtn.setOnClickListener(new MinimizeClickListener(this));
		return this.rootView;
	}

	/**
	 * Releases the current player; showAlert and showConnected replace it, so this frees the
	 * latest one.
	 */
	public final void onDestroy() {
		this.mediaPlayer.release();
		super.onDestroy();
	}

	/**
	 * Redraws rows changed while the fragment was not resumed, since addDevice and updateState
	 * only redraw while resumed.
	 */
	public final void onResume() {
		super.onResume();

		if(this.adapter != null) {
			this.adapter.notifyDataSetInvalidated();
		}

	}
}
