package cn.gallevia.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.Spinner;

import cn.gallevia.blecall.R;
import cn.gallevia.call.activity.Information;
import cn.gallevia.call.activity.MainActivity;
import cn.gallevia.call.bean.MyApp;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import relay.RelayServer;

@RunWith(RobolectricTestRunner.class)
public class InformationTest {
	private SharedPreferences prefs;

	@After
	public void end() {
		MyApp.userId = null;
		MyApp.voiceScreenOpen = false;
	}

	private static EditText field(Activity a, int id) {
		return (EditText) a.findViewById(id);
	}

	private static void fill(Activity a, String name, String phone) {
		field(a, R.id.input1).setText(name);
		field(a, R.id.password).setText("pw");
		field(a, R.id.input2).setText("Bob");
		field(a, R.id.input2p).setText(phone);
	}

	private static void submit(Activity a, int button) {
		a.findViewById(R.id.infor_ok_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		Host.idle(0);
	}

	private static String sms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress() + ":"
				+ shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
	}

	@Test
	public void j2PersonalDetails() throws Exception {
		prefs = Host.app().getSharedPreferences("mingaiset", 0);
		RelayServer relay = RelayServer.startOnce();
		MainActivity main = Host.launch();
		Information info = Host.follow(main, Information.class);
		submit(info, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(5, shadowOf(info).getResultCode());
		assertTrue(info.isFinishing());
		Host.idle(1500);
		main.findViewById(R.id.informationBtn).performClick();
		info = Host.follow(main, Information.class);
		fill(info, "Alice", "13800000001");
		submit(info, AlertDialog.BUTTON_POSITIVE);
		assertTrue(info.isFinishing());
		assertEquals("13000000000:FN,Alice,F1Bob,13800000001,F2AD", sms());
		Host.await(0, () -> prefs.getString("userId", null) != null);
		String id = prefs.getString("userId", null);
		assertEquals("Alice,13800000001,pw", relay.user(id));
		main.findViewById(R.id.informationBtn).performClick();
		info = Host.follow(main, Information.class);
		assertEquals("Alice", field(info, R.id.input1).getText().toString());
		assertEquals("13800000001", field(info, R.id.input2p).getText().toString());
		field(info, R.id.input1).setText("Ann");
		submit(info, AlertDialog.BUTTON_POSITIVE);
		assertEquals("13000000000:SN,Ann,F1Bob,13800000001,F2AD", sms());
		Host.await(0, () -> "Ann,13800000001,pw".equals(relay.user(id)));
		assertEquals("Ann", prefs.getString("name", null));
	}

	@Test
	public void j2ContactFormChecks() throws Exception {
		prefs = Host.app().getSharedPreferences("mingaiset", 0);
		RelayServer relay = RelayServer.startOnce();
		Host.prepare();
		MyApp.userId = null;
		prefs.edit().putString("name", "Old").commit();
		Information info = Robolectric.buildActivity(Information.class).setup().get();
		String[][] bad = { { "", "13800000002", "姓名或亲属1号码不能空" }, { "Cat", "", "姓名或亲属1号码不能空" },
				{ "Cat", "23800000002", "手机号码不正确" }, { "Cat", "1380000000", "手机号码不正确" } };
		for (String[] c : bad) {
			ShadowToast.reset();
			fill(info, c[0], c[1]);
			submit(info, AlertDialog.BUTTON_POSITIVE);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			assertFalse(info.isFinishing());
			assertEquals("Old", prefs.getString("name", null));
		}
		fill(info, "Cat", "13800000002");
		submit(info, AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowToast.showedToast("远程未注册成功"));
		assertEquals("13000000000:SN,Cat,F1Bob,13800000002,F2AD", sms());
		Host.await(0, () -> prefs.getString("userId", null) != null);
		assertEquals("Cat,13800000002,pw", relay.user(prefs.getString("userId", null)));
	}

	@Test
	public void j2PhoneWarningRange() {
		Host.prepare();
		Information info = Robolectric.buildActivity(Information.class).setup().get();
		String[] phones = { "123", "1234", "1234567890", "12345678901" };
		boolean[] warns = { false, true, true, false };
		for (int i = 0; i < phones.length; i++) {
			ShadowToast.reset();
			field(info, R.id.input2p).requestFocus();
			field(info, R.id.input2p).setText(phones[i]);
			field(info, R.id.input1).requestFocus();
			assertEquals(phones[i], warns[i], ShadowToast.showedToast("输入位数不够"));
		}
	}

	@Test
	public void j2RegionSpinnerCodes() {
		prefs = Host.app().getSharedPreferences("mingaiset", 0);
		Host.prepare();
		prefs.edit().putString("serviceaddress", "GZ").commit();
		Information info = Robolectric.buildActivity(Information.class).setup().get();
		Spinner spinner = (Spinner) info.findViewById(R.id.addressSpinner);
		assertEquals(1, spinner.getSelectedItemPosition());
		spinner.setSelection(0);
		Host.idle(100);
		assertEquals("JM", prefs.getString("serviceaddress", null));
		assertEquals("07500000002", MyApp.serverPhone);
		spinner.setSelection(1);
		Host.idle(100);
		assertEquals("GZ", prefs.getString("serviceaddress", null));
		assertEquals("13000000001", MyApp.serverPhone);
	}
}
