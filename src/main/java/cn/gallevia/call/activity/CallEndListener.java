/*
 * When the call view reports that the call has ended, plays the sound at index 1, stops location
 * updates and closes the call activity.
 */
package cn.gallevia.call.activity;

import cn.gallevia.call.bean.MyApp;
import cn.gallevia.call.view.CallEventListener;

final class CallEndListener implements CallEventListener {

	private CallActivity activity;
	
	CallEndListener(CallActivity c) {
		activity = c;
	}

	@Override
	public final void onCallEnded() {
		  activity.soundPool.play(activity.soundIds.get(1), 1.0f, 1.0f, 0, 0, 1.0f);  //0 - no LOOP, 1 - Pitch
		  MyApp.getInstance().stopLocation();
		  activity.finish(); //结束此activity
	}

}
