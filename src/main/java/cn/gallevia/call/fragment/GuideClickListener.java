/*
 * Opens the quickGuide activity in a new task from the host main activity when the normal icon is
 * clicked, the icon that showConnected makes visible.
 */
package cn.gallevia.call.fragment;

import android.content.Intent;
import android.view.View;

import cn.gallevia.call.activity.quickGuide;

final class GuideClickListener implements View.OnClickListener {
	private DeviceFragment fragment;

	GuideClickListener(DeviceFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(this.fragment.mainActivity, quickGuide.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.fragment.mainActivity.startActivity(intent);
	}
}
