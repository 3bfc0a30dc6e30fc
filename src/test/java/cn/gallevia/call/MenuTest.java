package cn.gallevia.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import cn.gallevia.blecall.R;
import cn.gallevia.call.activity.Callmap;
import cn.gallevia.call.activity.Information;
import cn.gallevia.call.activity.MaCamera;
import cn.gallevia.call.activity.MainActivity;
import cn.gallevia.call.activity.quickGuide;
import cn.gallevia.call.bean.MyApp;
import cn.gallevia.call.fragment.Set;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@After
	public void end() {
		MyApp.voiceScreenOpen = false;
	}

	private static MainActivity start(String key, String value) {
		Host.app().getSharedPreferences("mingaiset", 0).edit().putString(key, value).commit();
		MainActivity main = Host.launch();
		Host.idle(1500);
		return main;
	}

	private static String sent() {
		String s = "";
		for (Intent i : shadowOf(Host.app()).getBroadcastIntents())
			s += i.getAction() + (i.hasExtra("times") ? i.getIntExtra("times", 0) : "")
					+ (i.hasExtra("device_address") ? i.getStringExtra("device_address") : "") + ";";
		return s;
	}

	@Test
	public void j17SettingsMenu() {
		MainActivity main = start("device_adress", "00:11:22:33:44:55");
		main.findViewById(R.id.setup).performClick();
		assertEquals(View.VISIBLE, main.getMenu().getVisibility());
		main.findViewById(R.id.switcha).performClick();
		main.findViewById(R.id.switchb).performClick();
		main.findViewById(R.id.switche).performClick();
		assertFalse(MyApp.whereMeOn);
		Spinner times = (Spinner) main.findViewById(R.id.spinner1);
		for (int i : new int[] { 1, 2, 0 }) {
			times.setSelection(i);
			Host.idle(100);
		}
		main.findViewById(R.id.endBtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle(0);
		assertTrue(main.isFinishing());
		assertTrue(sent(), sent().matches(".*;cn.fly2thik.acton.soundoff;cn.fly2thik.action.rssionoff;"
				+ "cn.gallevia.action.wheremeOFF;(cn.fly2thik.action.messagetimes2;)+(cn.fly2thik.action.messagetimes5;)+"
				+ "(cn.fly2thik.action.messagetimes1;)+com.fb.ble.action.device_disconnected00:11:22:33:44:55;"));
	}

	@Test
	public void j22Buttons() {
		MainActivity main = start("name", "Eve");
		shadowOf(main).getNextStartedActivity();
		main.findViewById(R.id.ok_btn).performClick();
		assertTrue(shadowOf(main).isTaskMovedToBack());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		int[] buttons = { R.id.informationBtn, R.id.camera1, R.id.map_btn, R.id.imageview1 };
		Class<?>[] screens = { Information.class, MaCamera.class, Callmap.class, quickGuide.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void j23SetScreen() {
		Set set = Robolectric.buildActivity(Set.class).setup().get();
		ViewGroup root = (ViewGroup) ((ViewGroup) set.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("设置", ((TextView) root.getChildAt(0)).getText().toString());
	}

	@Test
	public void j24TraceSwitch() throws Exception {
		MainActivity main = start("name", "Eve");
		View trace = main.findViewById(R.id.switchd);
		trace.performClick();
		assertTrue(ShadowToast.showedToast("打开轨迹功能将产生流量费用"));
		assertEquals("onTraceCallback=trace started entity Eve", ShadowLog.getLogsForTag("TAG").get(0).msg);
		Field client = MainActivity.class.getDeclaredField("traceClient");
		client.setAccessible(true);
		Field started = client.getType().getDeclaredField("started");
		started.setAccessible(true);
		trace.performClick();
		assertFalse(started.getBoolean(client.get(main)));
		assertEquals(1, ShadowLog.getLogsForTag("TAG").size());
	}
}
