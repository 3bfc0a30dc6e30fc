/*
 * Opens the Callmap activity with NEW_TASK added to the flags from the host main activity when the
 * fragment's map button is clicked.
 */
package cn.gallevia.call.fragment;

import android.content.Intent;
import android.view.View;

import cn.gallevia.call.activity.Callmap;

final class MapClickListener implements View.OnClickListener {
	private DeviceFragment fragment;
	

	MapClickListener(DeviceFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(this.fragment.mainActivity, Callmap.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.fragment.mainActivity.startActivity(intent);
	}
}
