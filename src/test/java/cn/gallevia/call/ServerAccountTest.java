package cn.gallevia.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import cn.gallevia.call.activity.Information;
import cn.gallevia.call.activity.ServerRequestThread;
import cn.gallevia.call.bean.MyApp;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import relay.RelayServer;

@RunWith(RobolectricTestRunner.class)
public class ServerAccountTest {
	@After
	public void end() {
		MyApp.userId = null;
	}

	// The system-made MyApp is started again after the prefs are written: a bare new MyApp() has no base context.
	@Test
	public void j3RegistersAtStart() throws Exception {
		RelayServer relay = RelayServer.startOnce();
		Host.prepare();
		MyApp app = (MyApp) Host.app();
		SharedPreferences prefs = app.getSharedPreferences("mingaiset", 0);
		prefs.edit().putString("name", "Carl").putString("f1p", "13800000003").putString("password", "pw3").commit();
		app.onCreate();
		Host.await(0, () -> prefs.getString("userId", null) != null);
		assertEquals(prefs.getString("userId", null), MyApp.userId);
		assertEquals("Carl,Ftel,pw3", relay.user(MyApp.userId));
		assertEquals("服务器信息注册成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void j3ReplyPrefixes() throws Exception {
		RelayServer relay = RelayServer.startOnce();
		Host.prepare();
		SharedPreferences prefs = Host.app().getSharedPreferences("mingaiset", 0);
		new ServerRequestThread("n,Dan,13800000004,pw").start();
		Host.await(0, () -> MyApp.userId != null);
		String id = MyApp.userId;
		new ServerRequestThread("u," + id + ",Dan,13800000004,pw2").start();
		Host.await(0, () -> ShadowToast.showedToast("服务器信息修改成功！"));
		new ServerRequestThread("b," + id + ",00:11:22:33:44:55").start();
		Host.await(0, () -> prefs.getBoolean("have_address", false));
		assertTrue(MyApp.hasAddress);
		assertEquals("00:11:22:33:44:55", relay.device(id));
		new ServerRequestThread("u,unknown,Dan,13800000004,pw").start();
		Host.await(0, () -> MyApp.userId == null);
		Intent info = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(Information.class.getName(), info.getComponent().getClassName());
	}
}
