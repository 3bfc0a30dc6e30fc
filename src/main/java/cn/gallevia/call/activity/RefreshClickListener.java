package cn.gallevia.call.activity;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

	private Callmap callmap;
	
	RefreshClickListener(Callmap c) {
		callmap = c;
	}

	@Override
	public final void onClick(View v) {
		// Posts locateRunnable to the map handler instead of running it inside the click.
		callmap.handler.post(callmap.locateRunnable);			
	}

}
