package cn.gallevia.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.*;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.gallevia.blecall.R;
import cn.gallevia.call.activity.MainActivity;
import cn.gallevia.call.activity.ServerRequestThread;
import cn.gallevia.call.bean.MyApp;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import relay.RelayServer;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
	private final RelayServer relay = RelayServer.startOnce();
	private MainActivity m;
	private BluetoothDevice d;

	private static UUID u(String s) {
		return UUID.fromString("0000" + s + "-0000-1000-8000-00805f9b34fb");
	}

	private void start() throws InterruptedException {
		new ServerRequestThread("n,tb,Ftel,1").start();
		Host.await(10, () -> MyApp.userId != null);
		m = Host.launch();
		d = Host.seen("00:11:22:33:44:55", -60);
		Host.idle(6000);
	}

	private BluetoothGatt connect() {
		BluetoothGatt g = Host.lastGatt(d);
		BluetoothGattService s = new BluetoothGattService(u("ffe0"), 0);
		BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(u("ffe1"), 0x10, 1);
		c.addDescriptor(new BluetoothGattDescriptor(u("2902"), 1));
		s.addCharacteristic(c);
		shadowOf(g).addDiscoverableService(s);
		s = new BluetoothGattService(u("1802"), 0);
		s.addCharacteristic(new BluetoothGattCharacteristic(u("2a06"), 2, 1));
		shadowOf(g).addDiscoverableService(s);
		shadowOf(g).getGattCallback().onConnectionStateChange(g, 0, 2);
		return g;
	}

	private int gatts() {
		return shadowOf(d).getBluetoothGatts().size();
	}

	private int shown(int id) {
		return m.findViewById(id).getVisibility();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void j6ServicesDiscovered() throws Exception {
		start();
		List<DataSource> played = new ArrayList<>();
		ShadowMediaPlayer.setMediaInfoProvider(s -> {
			played.add(s);
			return new ShadowMediaPlayer.MediaInfo(300, 0);
		});
		shadowOf(m.getSystemService(BluetoothManager.class)).addDevice(8, 2, d);
		BluetoothGatt g = connect();
		shadowOf(g).setRssi(-70);
		Host.idle(2500);
		View w = m.getWindow().getDecorView();
		assertEquals("已连接", text(((ListView) m.findViewById(R.id.listView)).getChildAt(0), R.id.device_status_tv));
		assertEquals("连接成功", text(w, R.id.listTxt));
		assertEquals(View.VISIBLE, shown(R.id.imageview1));
		assertEquals(View.INVISIBLE, shown(R.id.imageview2));
		assertTrue(played.contains(DataSource.toDataSource("android.resource://cn.gallevia.blecall/" + R.raw.connectsound)));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("50", text(w, R.id.circletext));
		assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(g).getLatestWrittenBytes());
		Host.await(10, () -> d.getAddress().equals(relay.device(MyApp.userId)) && MyApp.hasAddress);
		int n = gatts();
		Host.idle(30000);
		assertEquals(n, gatts());
		assertFalse(shadowOf(g).isClosed());
	}

	@Test
	public void j7Disconnected() throws Exception {
		start();
		BluetoothGatt g = connect();
		Host.idle(500);
		m.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		shadowOf(g).getGattCallback().onConnectionStateChange(g, 0, 0);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.5);
		fix.setLongitude(113.25);
		shadowOf(m.getSystemService(LocationManager.class)).simulateLocation(fix);
		Host.idle(100);
		assertEquals(View.VISIBLE, shown(R.id.imageview2));
		assertEquals(View.INVISIBLE, shown(R.id.imageview1));
		assertArrayEquals(new long[] {100, 400, 100, 400, 100, 400, 100, 400},
				shadowOf(m.getSystemService(Vibrator.class)).getPattern());
		Host.idle(6500);
		int n = gatts();
		Host.idle(4000);
		assertEquals(n + 1, gatts());
		SharedPreferences p = m.getSharedPreferences("mingaiset", 0);
		assertEquals(22.5f, p.getFloat("latitude", 0), 0);
		assertEquals(113.25f, p.getFloat("longtitude", 0), 0);
		Host.await(10, () -> "113.25,22.5".equals(relay.lostLocation(MyApp.userId)));
		connect();
		n = gatts();
		Host.idle(16500);
		assertEquals(n, gatts());
	}
}
