package cn.gallevia.call.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Repeats a lost message every 15 s while the device's alertStates entry is true.
 */
final class LostHandler extends Handler {
	private DeviceFragment fragment;
	LostHandler(DeviceFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Unboxing throws a NullPointerException if msg.obj has no alertStates entry.
	 */
	public final void handleMessage(Message msg) {
			this.fragment.ensureService();
			// Re-post the same message every 15 seconds while the device's alert state is on
			if((Boolean) DeviceFragment.alertStates.get((String) msg.obj)) {
				Message subMsg = this.obtainMessage(msg.what);
				subMsg.arg1 = msg.arg1;
				subMsg.obj = msg.obj;
				this.sendMessageDelayed(subMsg,15000L);
			} 
	}
}
