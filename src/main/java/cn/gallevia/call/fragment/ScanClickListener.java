package cn.gallevia.call.fragment;

import android.view.View;

/**
 * Opens the menu from MainActivity.getMenu(), and that is all it does.
 */
final class ScanClickListener implements View.OnClickListener {
	private DeviceFragment fragment;

	ScanClickListener(DeviceFragment fragment) {
		this.fragment = fragment;
	}
	public final void onClick(View v) {

		this.fragment.mainActivity.getMenu().open();
   }
}
