package cn.gallevia.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.*;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.ble.common.model.DeviceInfo;
import cn.gallevia.blecall.R;
import cn.gallevia.call.activity.MainActivity;
import cn.gallevia.call.fragment.DeviceFragment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
	private MainActivity m;
	private BluetoothAdapter a;
	private BluetoothDevice d;

	private void start() {
		m = Host.launch();
		a = BluetoothAdapter.getDefaultAdapter();
		d = Host.seen("00:11:22:33:44:55", -60);
		Host.idle(6000);
	}

	private BluetoothGatt gatt() {
		return Host.lastGatt(d);
	}

	private View row() {
		Host.idle(100);
		return ((ListView) m.findViewById(R.id.listView)).getChildAt(0);
	}

	private static String texts(View row) {
		return ((TextView) row.findViewById(R.id.device_status_tv)).getText() + ""
				+ ((TextView) row.findViewById(R.id.operation_btn)).getText();
	}

	private static void press(View row, String shown) {
		row.findViewById(R.id.operation_btn).performClick();
		assertEquals(shown, texts(row));
	}

	@Test
	public void j5RowButtonsFollowStatus() {
		start();
		View r = row();
		press(r, "连接中断开");
		BluetoothGatt g = gatt();
		assertEquals(2, shadowOf(d).getBluetoothGatts().size());
		press(r, "未连接连接");
		assertTrue(shadowOf(g).isClosed());
		assertTrue(shadowOf(a).getLeScanCallbacks().isEmpty());
		m.findViewById(R.id.left_btn).performClick();
		assertEquals(1, shadowOf(a).getLeScanCallbacks().size());
		Host.idle(100);
		g = gatt();
		BluetoothGattService s = new BluetoothGattService(UUID.fromString("00001802-0000-1000-8000-00805f9b34fb"), 0);
		s.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb"), 2, 1));
		shadowOf(g).addDiscoverableService(s);
		shadowOf(g).getGattCallback().onConnectionStateChange(g, 0, 2);
		r = row();
		assertEquals("已连接断开", texts(r));
		r.findViewById(R.id.operation_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定断开连接吗", shadowOf(dialog).getTitle().toString());
		assertFalse(shadowOf(g).isClosed());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("未连接连接", texts(row()));
		assertTrue(shadowOf(g).isClosed());
	}

	@Test
	public void j5AlertStatusesAndRowClick() throws Exception {
		start();
		Field f = DeviceFragment.class.getDeclaredField("devices");
		f.setAccessible(true);
		DeviceInfo e = (DeviceInfo) ((List) f.get(m.getSupportFragmentManager().findFragmentById(R.id.fragment_content))).get(0);
		View r = row();
		e.setStatus(3);
		r.findViewById(R.id.operation_btn).performClick();
		assertEquals(1, e.getStatus());
		assertEquals("断开", ((TextView) r.findViewById(R.id.operation_btn)).getText().toString());
		assertEquals(false, DeviceFragment.alertStates.get(d.getAddress()));
		BluetoothGatt g = gatt();
		e.setStatus(4);
		r.findViewById(R.id.operation_btn).performClick();
		assertEquals(0, e.getStatus());
		assertEquals("连接", ((TextView) r.findViewById(R.id.operation_btn)).getText().toString());
		assertTrue(shadowOf(g).isClosed());
		e.setAlerting(true);
		e.setVibrating(true);
		((ListView) m.findViewById(R.id.listView)).performItemClick(r, 0, 0);
		assertFalse(e.isAlerting() || e.isVibrating());
	}
}
