package cn.gallevia.call;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import cn.gallevia.blecall.R;
import cn.gallevia.call.activity.recordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordScreenTest {
	@Test
	public void j14RecordScreen() {
		recordActivity r = Robolectric.buildActivity(recordActivity.class).setup().get();
		TextView status = r.findViewById(R.id.record_text1);
		String[] steps = {"record_prepare", "录音准备中", "quick_counttick", "3", "quick_counttick", "2",
				"quick_counttick", "1", "quick_counttick", "现在开始说话", "record_started", "请开始讲话",
				"record_stop", "录音结束", "have_send_sound", "发送成功", "have_read", "已读，回复中",
				"send_errored", "失败，重发中", "error_repeat", "未收到，重发"};
		for (int i = 0; i < steps.length; i += 2) {
			Host.app().sendBroadcast(new Intent("cn.gallevia.action." + steps[i]));
			Host.idle(0);
			assertEquals(steps[i + 1], status.getText().toString());
		}
		Host.idle(119000);
		assertFalse(r.isFinishing());
		Host.idle(1000);
		assertTrue(r.isFinishing());
	}
}
