/*
 * Logs a failed stop with its message, while a successful stop does nothing; the constructor
 * argument is ignored.
 */
package cn.gallevia.call.activity;

import android.util.Log;

import com.baidu.trace.OnStopTraceListener;

/**
 * 功能 : 停止鹰眼轨迹的监听器<br>
 */
final class StopTraceListener implements OnStopTraceListener {
	StopTraceListener(MainActivity activity) {
	}

	@Override
	public final void onStopTraceFailed(int status, String message) {
		Log.i("TAG", "onStopTraceFailed=" + message);

	}

	@Override
	public final void onStopTraceSuccess() {

	}
}
