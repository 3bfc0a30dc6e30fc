package cn.gallevia.call.activity;

import android.view.View;

import cn.gallevia.call.bean.MyApp;

/**
 * Clearing recordScreenOpen first makes the countdown cancel itself and skip recording.
 */
final class CloseClickListener implements View.OnClickListener {

	private recordActivity activity;
	
	CloseClickListener(recordActivity r) {
		activity = r;
	}

	@Override
	public final void onClick(View v) {
		MyApp.recordScreenOpen = false;
		activity.finish();
	}

}
