package cn.gallevia.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.*;
import android.location.*;
import android.os.SystemClock;
import android.telephony.SmsManager;
import cn.gallevia.call.bean.MyApp;
import java.util.HexFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SmsCheckTest {
	private static void receive(String from) {
		String d = from.substring(1) + "F", bcd = "";
		for (int i = 0; i + 1 < d.length(); i += 2)
			bcd += "" + d.charAt(i + 1) + d.charAt(i);
		byte[] pdu = HexFormat.of().parseHex(String.format("0004%02X91%s00004210100000000005637479BC06", from.length() - 1, bcd));
		ShadowToast.reset();
		Host.app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {pdu}).putExtra("format", "3gpp"));
		Host.idle(1);
	}

	private static String reply() {
		Host.idle(3000);
		ShadowSmsManager s = shadowOf(SmsManager.getDefault());
		ShadowSmsManager.TextSmsParams p = s.getLastSentTextMessageParams();
		s.clearLastSentTextMessageParams();
		return p == null ? ShadowToast.getTextOfLatestToast() : p.getDestinationAddress() + " " + p.getText();
	}

	@Test
	public void j18RelativeSmsCheck() {
		Host.app().getSharedPreferences("mingaiset", 0).edit().putString("f1p", "13800000000").commit();
		MyApp.getInstance().onCreate(); // MyApp starts with contact 1 saved
		Host.launch();
		SensorManager sm = Host.app().getSystemService(SensorManager.class);
		Sensor s = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION);
		shadowOf(sm).addSensor(s);
		LocationManager lm = Host.app().getSystemService(LocationManager.class);
		receive("+8613800000000");
		assertEquals("亲属在找你", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(sm).getListeners().size());
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(Double.MIN_VALUE);
		fix.setLongitude(Double.MIN_VALUE);
		shadowOf(lm).simulateLocation(fix);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(s, new float[] {1, 2, 3}).build());
		assertEquals("亲属在找你", reply()); // no fix yet: nothing sent
		fix.setLatitude(22.5);
		fix.setLongitude(113.25);
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(fix);
		Host.idle(2000);
		assertEquals("+8613800000000 22.5,113.25,6.0", reply());
		assertTrue(shadowOf(sm).getListeners().isEmpty());
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void smsCheckSenderRule() {
		Host.launch();
		receive("+8613700000000");
		assertNull(reply());
		MyApp.whereMeOn = false;
		receive("+8613900000000");
		assertNull(reply());
		MyApp.whereMeOn = true;
		receive("+8613900000000");
		assertTrue(reply().startsWith("+8613900000000 "));
	}
}
