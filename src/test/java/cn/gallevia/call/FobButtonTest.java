package cn.gallevia.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.*;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.Spinner;
import cn.gallevia.blecall.R;
import cn.gallevia.call.activity.*;
import cn.gallevia.call.bean.MyApp;
import java.util.List;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FobButtonTest {
	private static String press(BluetoothGatt g, int v) {
		BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.randomUUID(), 16, 0);
		c.setValue(new byte[] {(byte) v});
		shadowOf(g).getGattCallback().onCharacteristicChanged(g, c);
		Host.idle(250);
		List<Intent> b = shadowOf(Host.app()).getBroadcastIntents();
		return b.get(b.size() - 1).getAction();
	}

	@Test
	public void j9FobButton() {
		MainActivity main = Host.launch();
		shadowOf(main).getNextStartedActivity();
		BluetoothDevice d = Host.seen("00:11:22:33:44:55", -60);
		Host.idle(6000);
		BluetoothGatt g = shadowOf(d).getBluetoothGatts().get(0);

		assertEquals("cn.gallevia.action.click_to_front", press(g, 1));
		assertArrayEquals(new long[] {50, 200, 50, 200}, shadowOf(Host.app().getSystemService(Vibrator.class)).getPattern());
		Intent front = shadowOf(main).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), front.getComponent().getClassName());
		assertTrue((front.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		MyApp.voiceScreenOpen = true;
		assertEquals("cn.gallevia.action.quickstart", press(g, 1));
		MyApp.voiceScreenOpen = false;
		MyApp.cameraOpen = true;
		assertEquals("cn.gallevia.action.Takepicture", press(g, 1));
		MyApp.cameraOpen = false;
		assertNull(shadowOf(main).getNextStartedActivity());

		main.findViewById(R.id.setup).performClick();
		((Spinner) main.findViewById(R.id.spinner1)).setSelection(1);
		Host.idle(100);
		press(g, 2);
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
		assertTrue(call.getBooleanExtra("isound", false));
		assertEquals(2, call.getIntExtra("times", 0));
	}
}
