package cn.gallevia.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;

import cn.gallevia.blecall.R;
import cn.gallevia.call.activity.GuideFragment;
import cn.gallevia.call.activity.Information;
import cn.gallevia.call.activity.MainActivity;
import cn.gallevia.call.bean.MyApp;
import cn.gallevia.call.fragment.DeviceFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@After
	public void end() {
		MyApp.voiceScreenOpen = false;
	}

	private static String hint() {
		ProgressDialog d = (ProgressDialog) ShadowDialog.getLatestDialog();
		return d.isShowing() ? shadowOf(d).getMessage().toString() : null;
	}

	private static String services() {
		String s = "";
		for (Intent i; (i = shadowOf(Host.app()).getNextStartedService()) != null; )
			s += i.getComponent().getShortClassName() + ";";
		return s;
	}

	@Test
	public void j1StartFirstUse() {
		MainActivity main = Host.launch();
		assertSame(Host.bleService, main.getBleService());
		assertTrue(services().matches(".*ble.BleService;.*ble.UdpService;"));
		assertNotNull(main.findViewById(R.id.switche));
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof GuideFragment);
		StringBuilder rows = new StringBuilder();
		for (InsertStatement i : shadowOf(main.getContentResolver()).getInsertStatements()) {
			ContentValues v = i.getContentValues();
			rows.append(i.getUri().getLastPathSegment()).append(v.get("raw_contact_id")).append(v.get("data2"))
					.append(v.get("data1")).append(';');
		}
		assertEquals("raw_contactsnullnullnull;data1关爱铃呼援中心null;data1201000000000;data1213000000000;"
				+ "raw_contactsnullnullnull;data5关爱铃短信中心null;data5213000000000;", rows.toString());
		IntentForResult info = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(3, info.requestCode);
		assertEquals(Information.class.getName(), info.intent.getComponent().getClassName());
		Host.idle(1500);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof DeviceFragment);
		assertEquals("首次使用,请将关爱匙贴近手机!", hint());
		ShadowDialog.getLatestDialog().dismiss();
		main.sendBroadcast(new Intent("com.fb.ble.action.device_scanning"));
		Host.idle(0);
		assertEquals("发现服务", DeviceFragment.listText.getText().toString());
		assertEquals("请将关爱匙贴近手机", hint());
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(main).receiveResult(info.intent, 5, null);
		assertEquals("首次使用,请将关爱匙贴近手机!", hint());
	}

	@Test
	public void j1LaterStartSkipsFirstUse() {
		Host.app().getSharedPreferences("mingaiset", 0).edit().putBoolean("fisrtstart", false).commit();
		MainActivity main = Host.launch();
		Host.idle(1500);
		assertTrue(shadowOf(main.getContentResolver()).getInsertStatements().isEmpty());
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		assertEquals("连接中，如长时间请按下关爱匙", hint());
		// destroyed without finishing, as on a rotation: the process goes on
		new Instrumentation().callActivityOnDestroy(main);
		assertFalse(shadowOf(Host.app()).hasReceiverForIntent(new Intent("com.fb.ble.action.device_found")));
	}
}
