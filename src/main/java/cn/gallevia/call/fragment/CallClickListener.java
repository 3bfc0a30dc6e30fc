/*
 * Turns three quick taps on the alert icon into a launch of CallActivity, counting taps in
 * clickCount, which starts at 1 and shows a hint toast only on the first tap of a series.
 */
package cn.gallevia.call.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import cn.gallevia.call.activity.CallActivity;

final class CallClickListener implements View.OnClickListener {
	private DeviceFragment fragment;
	int clickCount;

	CallClickListener(DeviceFragment fragment) {
		this.fragment = fragment;
		this.clickCount = 1;
	}

	public final void onClick(View v) {
		if(this.clickCount == 1) {
			Toast.makeText(this.fragment.getActivity(), "连按3下可发出呼叫", Toast.LENGTH_SHORT).show();
		}

		this.clickCount++;
		// Taps raise the count from 1 to 2, 3 and 4, so the third tap passes 3, starts the call
		// and resets the count to 1.
		if(this.clickCount > 3) {
			Intent intent = new Intent(this.fragment.mainActivity, CallActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.fragment.mainActivity.startActivity(intent);
			this.clickCount = 1;
		}

		// Each tap posts its own 2 s reset, so any pause of 2 s restarts the count at 1.
		new Handler().postDelayed(new ResetCountRunnable(this), 2000L);
	}
}
