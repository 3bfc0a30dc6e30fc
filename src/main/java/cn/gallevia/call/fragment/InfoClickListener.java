/*
 * Opens the Information activity with NEW_TASK added to the flags from the host main activity when
 * the fragment's information button is clicked.
 */
package cn.gallevia.call.fragment;

import android.content.Intent;
import android.view.View;

import cn.gallevia.call.activity.Information;

final class InfoClickListener implements View.OnClickListener {
	private DeviceFragment fragment;
	

	InfoClickListener(DeviceFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(this.fragment.mainActivity,Information.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.fragment.mainActivity.startActivity(intent);
	}
}
