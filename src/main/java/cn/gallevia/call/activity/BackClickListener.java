/*
 * Finishes the Callmap activity it was built with whenever the attached view is clicked.
 */
package cn.gallevia.call.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	private Callmap callmap;
	
	BackClickListener(Callmap c) {
		callmap = c;
	}

	@Override
	public final void onClick(View v) {
		callmap.finish();
	}

}
