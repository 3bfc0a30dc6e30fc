/*
 * Callbacks for starting track recording only log the returned message under the tag TAG; the
 * status codes are ignored and the activity argument is not kept.
 */
package cn.gallevia.call.activity;

import android.util.Log;

import com.baidu.trace.OnStartTraceListener;

/**
 * 功能 : 开启鹰眼轨迹的监听器<br>
 */
final class StartTraceListener implements OnStartTraceListener {
	StartTraceListener(MainActivity activity) {
	}

	@Override
	public final void onTraceCallback(int status, String message) {
		Log.i("TAG", "onTraceCallback=" + message);

	}

	@Override
	public final void onTracePushCallback(byte status, String message) {
		Log.i("TAG", "onTracePushCallback=" + message);

	}
}
