package cn.gallevia.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.*;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import cn.gallevia.blecall.R;
import cn.gallevia.call.activity.*;
import cn.gallevia.call.bean.MyApp;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {
	private static SoundPool pool;

	private static CallActivity open(boolean sound, int times) throws Exception {
		Intent i = new Intent(Host.app(), CallActivity.class).putExtra("isound", sound).putExtra("times", times);
		CallActivity c = Robolectric.buildActivity(CallActivity.class, i).setup().get();
		Field f = CallActivity.class.getDeclaredField("soundPool");
		f.setAccessible(true);
		pool = (SoundPool) f.get(c);
		shadowOf(pool).notifyResourceLoaded(R.raw.di2, true);
		return c;
	}

	private static ShadowSmsManager.TextSmsParams sms() {
		ShadowSmsManager s = shadowOf(SmsManager.getDefault());
		ShadowSmsManager.TextSmsParams p = s.getLastSentTextMessageParams();
		s.clearLastSentTextMessageParams();
		return p;
	}

	private static void touch(View v, int action, float x) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
	}

	@Test
	public void j10CallScreen() throws Exception {
		Host.prepare();
		Host.app().getSharedPreferences("mingaiset", 0).edit().putString("name", "张三").commit();
		LocationManager lm = Host.app().getSystemService(LocationManager.class);
		CallActivity c = open(true, 1);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.5);
		fix.setLongitude(113.25);
		shadowOf(lm).simulateLocation(fix);
		Host.idle(1000);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.di2));
		assertEquals("5", ((TextView) c.findViewById(R.id.textView1)).getText().toString());
		assertTrue(((Round) c.findViewById(R.id.round1)).progress > 1);
		Host.idle(6000);
		ShadowSmsManager.TextSmsParams p = sms();
		assertEquals("13000000001", p.getDestinationAddress());
		assertEquals("22.5,113.25,张三", p.getText());
		Intent dial = shadowOf(c).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:" + MyApp.serverPhone, dial.getDataString());
		assertTrue(c.isFinishing());
		AudioManager am = Host.app().getSystemService(AudioManager.class);
		shadowOf(Host.app().getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		Host.idle(500);
		assertTrue(am.isSpeakerphoneOn());
		assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(MyApp.callInProgress);

		c = open(true, 1);
		View slide = c.findViewById(R.id.unlockButton);
		touch(slide, MotionEvent.ACTION_DOWN, 5);
		touch(slide, MotionEvent.ACTION_MOVE, 5000);
		touch(slide, MotionEvent.ACTION_UP, 5000);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.unlock));
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		assertTrue(c.isFinishing());
	}

	@Test
	public void callRetryCountAndCountdownLengths() throws Exception {
		Host.prepare();
		shadowOf(Host.app().getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		CallActivity c = open(false, 2);
		Host.idle(1000);
		assertEquals(300, shadowOf(Host.app().getSystemService(Vibrator.class)).getMilliseconds());
		Host.idle(4900);
		assertNull(sms());
		Host.idle(100);
		assertNotNull(sms());
		assertNull(shadowOf(c).getNextStartedActivity());
		Host.idle(30000);
		assertNotNull(sms());
		Host.idle(30000);
		assertNull(sms());
		open(true, 1);
		Host.idle(6900);
		assertNull(sms());
		Host.idle(100);
		assertNotNull(sms());
		// no fix yet (Double.MIN_VALUE): no SMS until a real one comes
		Host.app().getSharedPreferences("mingaiset", 0).edit().putString("name", "张三").commit();
		LocationManager lm = Host.app().getSystemService(LocationManager.class);
		open(true, 1);
		Location none = new Location(LocationManager.GPS_PROVIDER);
		none.setLatitude(Double.MIN_VALUE);
		none.setLongitude(Double.MIN_VALUE);
		shadowOf(lm).simulateLocation(none);
		Host.idle(12000);
		assertNull(sms());
		none.setLatitude(22.5);
		none.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(none);
		Host.idle(5000);
		assertEquals("22.5,4.9E-324,张三", sms().getText());
	}

	@Test
	public void j11TripleTapOpensCallScreen() {
		MainActivity main = Host.launch();
		shadowOf(main).getNextStartedActivity();
		Host.idle(1500);
		View icon = main.findViewById(R.id.imageview2);
		icon.performClick();
		assertEquals("连按3下可发出呼叫", ShadowToast.getTextOfLatestToast());
		icon.performClick();
		Host.idle(2000);
		icon.performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		icon.performClick();
		icon.performClick();
		assertEquals(CallActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
