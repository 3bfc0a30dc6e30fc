package cn.gallevia.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.*;
import cn.gallevia.call.bean.MyApp;
import cn.gallevia.call.ble.UdpService;
import java.io.*;
import java.lang.reflect.Field;
import java.net.DatagramSocket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import relay.RelayServer;

@RunWith(RobolectricTestRunner.class)
public class WhereMeTest {
	private static Field field(String name) throws Exception {
		Field f = UdpService.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private static UdpService start(String userId) throws Exception {
		Host.prepare();
		Host.app().getSharedPreferences("mingaiset", 0).edit().putString("name", "王五").putString("f1p", "13800000000")
				.putString("password", "pw").putString("userId", userId).commit();
		MyApp.getInstance().onCreate(); // MyApp starts with these details saved
		Host.await(100, () -> MyApp.userId != null);
		Host.await(100, () -> {
			try (DatagramSocket s = new DatagramSocket(2234)) {
				return true;
			} catch (IOException e) {
				return false;
			}
		});
		return Robolectric.buildService(UdpService.class).create().get();
	}

	/** Switches where-me off, as the menu does, and waits for the query chain to end. */
	private static void stop(UdpService u) throws Exception {
		Host.app().sendBroadcast(new Intent("cn.gallevia.action.wheremeOFF"));
		Host.idle(0);
		Field running = field("running");
		Host.await(100, () -> {
			try {
				return !running.getBoolean(u);
			} catch (IllegalAccessException e) {
				return false;
			}
		});
		MyApp.voiceScreenOpen = false;
	}

	@Test
	public void j19WhereMeReporting() throws Exception {
		RelayServer relay = RelayServer.startOnce();
		UdpService u = start(null);
		String id = MyApp.userId;
		LocationManager lm = Host.app().getSystemService(LocationManager.class);
		Host.await(100, () -> !shadowOf(lm).getLocationUpdateListeners().isEmpty());
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.5);
		fix.setLongitude(113.25);
		shadowOf(lm).simulateLocation(fix);
		Host.await(100, () -> "22.5,113.25".equals(relay.location(id)));
		stop(u);
	}

	@Test
	public void j19UnknownIdSendsDetailsAgain() throws Exception {
		RelayServer.startOnce();
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			UdpService u = start("999");
			Host.await(100, () -> log.toString().contains("relay 9991: u,999,王五,13800000000,pw"));
			stop(u);
		} finally {
			System.setOut(out);
		}
	}

	@Test
	public void isNumericRule() {
		assertTrue(UdpService.isNumeric("22.5"));
		assertTrue(UdpService.isNumeric("x2"));
		assertFalse(UdpService.isNumeric("2a"));
	}
}
