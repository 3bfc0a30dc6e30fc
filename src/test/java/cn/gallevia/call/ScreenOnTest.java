package cn.gallevia.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.*;
import android.content.Intent;
import android.os.Vibrator;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import cn.gallevia.call.activity.CallActivity;
import cn.gallevia.call.activity.ServerRequestThread;
import cn.gallevia.call.bean.MyApp;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import relay.RelayServer;

@RunWith(RobolectricTestRunner.class)
public class ScreenOnTest {
	private BluetoothAdapter a;
	private BluetoothDevice d;

	private void start() {
		Host.launch();
		a = BluetoothAdapter.getDefaultAdapter();
		d = Host.seen("00:11:22:33:44:55", -60);
		Host.idle(100);
	}

	private static boolean vibrating() {
		return shadowOf(Host.app().getSystemService(Vibrator.class)).isVibrating();
	}

	private static boolean screenOn() {
		Host.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		Host.idle(10);
		boolean v = vibrating();
		Host.idle(3000);
		return v;
	}

	private static void service(int state) {
		ServiceState s = new ServiceState();
		s.setState(state);
		shadowOf(Host.bleService.getSystemService(TelephonyManager.class)).setServiceState(s);
	}

	private static boolean called() {
		boolean c = false;
		for (Intent i; (i = shadowOf(Host.app()).getNextStartedActivity()) != null; )
			c |= CallActivity.class.getName().equals(i.getComponent().getClassName());
		return c;
	}

	@Test
	public void j20ScreenOnWhileNotConnected() throws Exception {
		RelayServer relay = RelayServer.startOnce();
		new ServerRequestThread("n,tb,Ftel,1").start();
		Host.await(10, () -> MyApp.userId != null);
		start();
		shadowOf(a).setEnabled(false);
		assertTrue(screenOn());
		assertEquals("关爱匙未连接", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isEnabled());
		Host.await(10, () -> d.getAddress().equals(relay.device(MyApp.userId)));
		assertFalse(screenOn());
		Host.idle(30000);
		assertTrue(screenOn());
		assertFalse(screenOn());
		Host.idle(30000);
		assertFalse(screenOn());
	}

	@Test
	public void j21PhoneServiceLost() {
		start();
		Host.idle(6000);
		BluetoothGatt g = Host.lastGatt(d);
		service(ServiceState.STATE_OUT_OF_SERVICE);
		assertTrue(vibrating());
		called();
		BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"), 0x10, 1);
		c.setValue(new byte[] {2});
		shadowOf(g).getGattCallback().onCharacteristicChanged(g, c);
		Host.idle(3000);
		assertFalse(called());
		service(ServiceState.STATE_IN_SERVICE);
		Host.idle(900);
		assertFalse(called());
		Host.idle(200);
		assertTrue(called());
	}
}
