package cn.gallevia.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.gallevia.blecall.R;
import cn.gallevia.call.activity.MainActivity;
import cn.gallevia.call.activity.quickGuide;
import cn.gallevia.call.activity.recordActivity;
import cn.gallevia.call.bean.MyApp;
import cn.gallevia.call.ble.SoundUdpService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import relay.RelayServer;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
	private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
	private final List<String> acts = new CopyOnWriteArrayList<>();
	private RelayServer relay;

	private quickGuide open(boolean viaMain) {
		relay = RelayServer.startOnce();
		Host.prepare();
		Application app = Host.app();
		app.getSharedPreferences("mingaiset", 0).edit().putBoolean("fisrtstart", false)
				.putString("name", "张三").putString("f1p", "13800000001").commit();
		IntentFilter f = new IntentFilter();
		for (String a : "record_started record_stop quick_counttick have_send_sound have_read error_repeat".split(" "))
			f.addAction("cn.gallevia.action." + a);
		app.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context c, Intent i) {
				acts.add(i.getAction());
			}
		}, f);
		ShadowMediaPlayer.setCreateListener((p, s) -> players.add(s));
		SoundUdpService svc = Robolectric.buildService(SoundUdpService.class).create().get();
		Intent i = new Intent(app, SoundUdpService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(i,
				new ComponentName(app, SoundUdpService.class), svc.onBind(i));
		if (!viaMain)
			return Robolectric.buildActivity(quickGuide.class).setup().get();
		MainActivity main = Host.launch();
		Host.idle(1500);
		main.findViewById(R.id.imageview1).performClick();
		return Host.follow(main, quickGuide.class);
	}

	private static File file(String name) {
		return new File(Environment.getExternalStorageDirectory(), "Download/" + name);
	}

	private long sent(String action) {
		return acts.stream().filter(("cn.gallevia.action." + action)::equals).count();
	}

	private boolean played(String source, ShadowMediaPlayer.State state) {
		DataSource d = DataSource.toDataSource(source);
		return players.stream().anyMatch(s -> d.equals(s.getDataSource()) && (state == null || s.getState() == state));
	}

	private boolean played(int raw) {
		return played("android.resource://cn.gallevia.blecall/" + raw, null);
	}

	private static String text(quickGuide g) {
		return ((TextView) g.findViewById(R.id.playerOkbtn)).getText().toString();
	}

	private byte[] hold(quickGuide g, boolean mic) throws Exception {
		View rec = g.findViewById(R.id.recordOkbtn);
		rec.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(played(R.raw.record));
		Host.idle(400);
		assertEquals(1, sent("record_started"));
		byte[] voice = "voice bytes".getBytes();
		Path mine = file("peipei.amr").toPath();
		if (mic)
			Files.write(mine, voice);
		rec.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Host.idle(400);
		assertEquals(1, sent("record_stop"));
		assertTrue(played(mine.toString(), null));
		if (!mic) {
			Host.await(100, () -> "发送失败,检查网络".equals(text(g)));
			Files.write(mine, voice);
		}
		Host.await(100, () -> sent("have_send_sound") == 1);
		assertArrayEquals(voice, relay.recording(MyApp.soundId));
		assertEquals("张三", relay.recordingName(MyApp.soundId));
		return voice;
	}

	@After
	public void stopPolling() throws InterruptedException {
		MyApp.voiceScreenOpen = false;
		Thread.sleep(2500);
	}

	@Test
	public void j12ContactsWechatBack() {
		quickGuide g = open(true);
		g.findViewById(R.id.button1).performClick();
		Intent call = shadowOf(g).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000001", call.getDataString());
		g.findViewById(R.id.button2).performClick();
		assertEquals("未设置联系信息，请先设置", ShadowToast.getTextOfLatestToast());
		g.findViewById(R.id.wechatbtn).performClick();
		assertNull(shadowOf(g).getNextStartedActivity());
		g.findViewById(R.id.quickOkbtn).performClick();
		assertTrue(g.isFinishing());
		ComponentName wx = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
		ShadowPackageManager pm = shadowOf(Host.app().getPackageManager());
		pm.addActivityIfNotPresent(wx);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(wx, f);
		int n = players.size();
		Intent failed = new Intent(quickGuide.actionSendErrored);
		int r = shadowOf(Host.app()).getReceiversForIntent(failed).size();
		ActivityController<quickGuide> c = Robolectric.buildActivity(quickGuide.class).setup();
		g = c.get();
		g.findViewById(R.id.wechatbtn).performClick();
		assertEquals(wx, shadowOf(g).getNextStartedActivity().getComponent());
		// each resume and the end leave no player, receiver or binding behind
		c.pause().resume().pause().resume().pause().stop().destroy();
		DataSource finish = DataSource.toDataSource("android.resource://cn.gallevia.blecall/" + R.raw.finish);
		assertTrue(players.subList(n, players.size()).stream()
				.noneMatch(s -> finish.equals(s.getDataSource()) && s.getState() != ShadowMediaPlayer.State.END));
		assertEquals(r, shadowOf(Host.app()).getReceiversForIntent(failed).size());
		assertFalse(shadowOf(Host.app()).getUnboundServiceConnections().isEmpty());
	}

	@Test
	public void j12RecordSendReply() throws Exception {
		quickGuide g = open(false);
		hold(g, false);
		int n = MyApp.soundId;
		assertTrue(played(R.raw.sendsuccess));
		g.findViewById(R.id.quickOkbtn).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals("回复未收到，确定退出吗", shadowOf(d).getTitle());
		assertFalse(g.isFinishing());
		relay.read(n);
		Host.await(100, () -> "发送已读取,正回复中".equals(text(g)));
		byte[] answer = "reply bytes".getBytes();
		relay.reply(n, answer);
		Host.await(100, () -> "收到语音回复,点击播放".equals(text(g)));
		assertArrayEquals(answer, Files.readAllBytes(file("r.amr").toPath()));
		assertTrue(played(R.raw.receivereply));
		g.findViewById(R.id.playerOkbtn).performClick();
		assertTrue(played(file("r.amr").getPath(), ShadowMediaPlayer.State.STARTED));
	}

	@Test
	public void j13FobQuickstart() throws Exception {
		quickGuide g = open(false);
		Host.app().sendBroadcast(new Intent("cn.gallevia.action.quickstart"));
		Host.idle(0);
		recordActivity r = Host.follow(g, recordActivity.class);
		TextView status = r.findViewById(R.id.record_text1);
		Host.idle(400);
		assertEquals("3", status.getText().toString());
		Host.idle(3000);
		assertEquals(1, sent("record_started"));
		assertTrue(sent("quick_counttick") >= 4);
		byte[] voice = "quick voice".getBytes();
		Files.write(file("peipei.amr").toPath(), voice);
		Host.idle(4800);
		assertEquals(0, sent("record_stop"));
		Host.idle(500);
		assertEquals(1, sent("record_stop"));
		Host.await(100, () -> sent("have_send_sound") == 1);
		assertArrayEquals(voice, relay.recording(MyApp.soundId));
		relay.reply(MyApp.soundId, voice);
		Host.await(100, r::isFinishing);
		// the first press plays the reply, the second starts a take
		Host.app().sendBroadcast(new Intent("cn.gallevia.action.quickstart"));
		Host.app().sendBroadcast(new Intent("cn.gallevia.action.quickstart"));
		Host.idle(0);
		r = Host.follow(g, recordActivity.class);
		Host.idle(400);
		r.findViewById(R.id.record_close).performClick();
		assertFalse(MyApp.recordScreenOpen);
		assertTrue(r.isFinishing());
		Host.idle(4000);
		assertEquals(1, sent("record_started"));
	}

	@Test
	public void serverCheckAnswers() throws Exception {
		byte[] voice = hold(open(false), true);
		int n = MyApp.soundId;
		Thread.sleep(4500);
		relay.read(n);
		Host.await(100, () -> sent("have_read") == 1);
		Thread.sleep(4500);
		Host.idle(100);
		assertEquals(1, sent("have_send_sound"));
		assertEquals(1, sent("have_read"));
		long t = System.currentTimeMillis();
		Robolectric.buildService(SoundUdpService.class).create().get().startCheck(true, 999999);
		Host.await(100, () -> sent("error_repeat") == 1);
		assertTrue(System.currentTimeMillis() - t > 5000);
		Host.await(100, () -> MyApp.soundId > n && relay.recording(MyApp.soundId) != null);
		assertArrayEquals(voice, relay.recording(MyApp.soundId));
	}
}
