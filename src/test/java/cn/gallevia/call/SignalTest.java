package cn.gallevia.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.bluetooth.*;
import android.widget.TextView;

import cn.gallevia.blecall.R;
import cn.gallevia.call.activity.MainActivity;
import cn.gallevia.call.fragment.Circle;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignalTest {
	private MainActivity m;
	private BluetoothDevice d;
	private int rssi = -70;

	private BluetoothGatt start(boolean linked) {
		m = Host.launch();
		BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
		d = a.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(d).setName("GALLEVIA");
		shadowOf(d).setGattConnectionInterceptor(g -> shadowOf(g).setRssi(rssi));
		if (linked)
			shadowOf(m.getSystemService(BluetoothManager.class)).addDevice(8, 2, d);
		shadowOf(a).getSingleLeScanCallback().onLeScan(d, -60, new byte[0]);
		Host.idle(6000);
		BluetoothGatt g = Host.lastGatt(d);
		BluetoothGattService s = new BluetoothGattService(UUID.fromString("00001802-0000-1000-8000-00805f9b34fb"), 0);
		s.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb"), 2, 1));
		shadowOf(g).addDiscoverableService(s);
		shadowOf(g).getGattCallback().onConnectionStateChange(g, 0, 2);
		return g;
	}

	private String ring(int ms) {
		Host.idle(ms);
		return ((TextView) m.findViewById(R.id.circletext)).getText() + "/" + ((Circle) m.findViewById(R.id.circle1)).progress;
	}

	private static long lost() {
		return shadowOf(Host.app()).getBroadcastIntents().stream()
				.filter(i -> "com.fb.ble.action.antiloss_waring".equals(i.getAction())).count();
	}

	@Test
	public void j8SignalRing() {
		start(true);
		assertEquals("50/180", ring(2500));
		rssi = -100;
		for (BluetoothGatt g : shadowOf(d).getBluetoothGatts())
			shadowOf(g).setRssi(rssi);
		assertEquals(0, lost());
		Host.idle(22000);
		assertTrue(lost() > 0);
		m.findViewById(R.id.switchb).performClick();
		assertEquals("0/0", ring(1500));
		m.findViewById(R.id.switchb).performClick();
		assertEquals("20/72", ring(2500));
		new Instrumentation().callActivityOnPause(m);
		assertEquals("0/0", ring(1500));
	}

	@Test
	public void lostRuleDropsExtremesAndNeedsMeanBelowMinus96() {
		BluetoothGatt g = start(false);
		BluetoothGattCallback cb = shadowOf(g).getGattCallback();
		for (int r : new int[] {-127, -20, -97, -97, -127, -97, -97, -20, -97, -97, 0})
			cb.onReadRemoteRssi(g, r, 0);
		assertEquals(1, lost());
		for (int r : new int[] {-127, -20, -96, -96, -127, -96, -96, -20, -96, -96, 0})
			cb.onReadRemoteRssi(g, r, 0);
		assertEquals(1, lost());
	}

	@Test
	public void ringMapsRssiAndCapsAtFull() {
		BluetoothGatt g = start(false);
		int[] in = {-120, -70, -20, -10};
		String[] out = {"0/0", "50/180", "100/360", "100/360"};
		for (int i = 0; i < 4; i++) {
			shadowOf(g).getGattCallback().onReadRemoteRssi(g, in[i], 0);
			assertEquals(out[i], ring(1100));
		}
	}
}
