/*
 * Moves the host activity's task to the background; passing true allows this even when the
 * activity is not the task root.
 */
package cn.gallevia.call.fragment;

import android.view.View;

final class MinimizeClickListener implements View.OnClickListener {
	private DeviceFragment fragment;

	MinimizeClickListener(DeviceFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {
		fragment.mainActivity.moveTaskToBack(true);
	}
}
