/*
 * Opens the menu that the host MainActivity returns from getMenu when the setup button is clicked.
 */
package cn.gallevia.call.fragment;

import android.view.View;

final class SetupClickListener implements View.OnClickListener {
	private DeviceFragment fragment;

	SetupClickListener(DeviceFragment fragment) {
		this.fragment = fragment;
	}
	public final void onClick(View v) {

		this.fragment.mainActivity.getMenu().open();
   }
}
