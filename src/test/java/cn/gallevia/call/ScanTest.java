package cn.gallevia.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.gallevia.blecall.R;
import cn.gallevia.call.activity.MainActivity;
import cn.gallevia.call.database.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
	private static long scans() {
		return shadowOf(Host.app()).getBroadcastIntents().stream()
				.filter(i -> "com.fb.ble.action.device_scanning".equals(i.getAction())).count();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String stored() {
		Cursor c = DatabaseManager.getInstance().querySql("select group_concat(address||name) from ble_device_tb", null);
		c.moveToNext();
		return c.getString(0);
	}

	@Test
	public void j4ScanFindsAndConnects() {
		MainActivity m = Host.launch();
		Host.idle(6000);
		assertEquals(2, scans());
		BluetoothDevice d = Host.seen("00:11:22:33:44:55", -70);
		Host.idle(6000);
		assertEquals(1, shadowOf(d).getBluetoothGatts().size());
		assertEquals("00:11:22:33:44:55GALLEVIA", stored());
		assertEquals(d.getAddress(), m.getSharedPreferences("mingaiset", 0).getString("device_adress", null));
		View row = ((ListView) m.findViewById(R.id.listView)).getChildAt(0);
		assertEquals("关爱匙1:未连接连接", text(row, R.id.device_name_tv) + text(row, R.id.device_status_tv)
				+ text(row, R.id.operation_btn));
		m.findViewById(R.id.left_btn).performClick();
		assertEquals("已连接，请断开后再搜索", ShadowToast.getTextOfLatestToast());
		long n = scans();
		Host.launch();
		Host.idle(2500);
		assertEquals(2, shadowOf(d).getBluetoothGatts().size());
		assertEquals(n, scans());
	}

	@Test
	public void scanKeepsRssiFromMinus70AndOneRowPerAddress() {
		MainActivity m = Host.launch();
		Host.seen("00:00:00:00:00:01", -75);
		Host.seen("00:00:00:00:00:02", -70);
		Host.seen("00:00:00:00:00:03", -40);
		Host.seen("00:00:00:00:00:02", -60);
		Host.seen("00:00:00:00:00:03", -50);
		Host.idle(1600);
		assertEquals("00:00:00:00:00:02GALLEVIA,00:00:00:00:00:03GALLEVIA", stored());
		ListView l = m.findViewById(R.id.listView);
		assertEquals(2, l.getAdapter().getCount());
		assertEquals("关爱匙2:", text(l.getAdapter().getView(1, null, l), R.id.device_name_tv));
	}
}
